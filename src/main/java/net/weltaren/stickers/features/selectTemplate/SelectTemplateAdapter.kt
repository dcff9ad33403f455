/*
 * Binds the presenter's template items to grid cells. It takes the count from the presenter and
 * the item at each position from the presenter's view model, and reports cell taps back to the
 * presenter by position.
 */
package net.weltaren.stickers.features.selectTemplate

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.selectTemplate.holder.SelectTemplateViewHolder
import net.weltaren.stickers.utilities.extensions.setTempleteItemParams

class SelectTemplateAdapter(var presenter: SelectTemplateContract.Presenting) : RecyclerView.Adapter<SelectTemplateViewHolder>() {

    var context: Context? = null

    override fun onBindViewHolder(holder: SelectTemplateViewHolder, position: Int) {
        // Indexes selectTemplateItems directly, so numberOfItems must match that list's size or
        // binding goes out of range.
        val viewModel = presenter.viewModel.selectTemplateItems[position]
        holder.configure(viewModel)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.didSelectTemplatePreview(position)
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectTemplateViewHolder {
        context = parent.context
        var view = LayoutInflater.from(parent.context).inflate(R.layout.select_template_item, null)
        val cardView = view.findViewById<CardView>(R.id.templateImageCardView)
        // The parent's context is cast to Activity, so the RecyclerView must live in an Activity
        // or this throws ClassCastException.
        setTempleteItemParams(context as Activity, cardView)
        return SelectTemplateViewHolder(view)
    }

    override fun getItemCount(): Int {
        return presenter.numberOfItems()
    }
}
