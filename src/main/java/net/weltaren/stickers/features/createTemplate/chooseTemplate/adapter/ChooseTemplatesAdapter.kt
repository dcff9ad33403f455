/*
 * Builds choose_template_item rows for a paging adapter, sizes each card through
 * setTempleteItemParams, and keeps a single selection across the list. A tap clears isSelected on
 * the previously selected item, sets it on the tapped one, redraws both rows and reports the
 * position to ChooseTemplateCallBack. Tapping the row that is already selected does nothing.
 */
package net.weltaren.stickers.features.createTemplate.chooseTemplate.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.ChooseTemplateItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.createTemplate.chooseTemplate.TemplateViewHolder
import net.weltaren.stickers.features.createTemplate.chooseTemplate.model.TemplateData
import net.weltaren.stickers.utilities.extensions.setTempleteItemParams

class ChooseTemplatesAdapter(private val chooseTemplateCallBack: ChooseTemplateCallBack) :
    RecyclerViewPagingAdapter<TemplateData>() {
    private var VIEW_TYPE_ITEM: Int = 0
    /**
     * Adapter position of the selected item; -1 means nothing has been selected yet.
     */
    var previousSelection = -1


    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val dataBinding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.choose_template_item,
            null,
            false
        )
        val itemBinding = dataBinding as ChooseTemplateItemBinding

        // Casting the parent's context to Activity requires the RecyclerView to be hosted with an
        // Activity context.
        setTempleteItemParams(parent.context as Activity, itemBinding.templateImageCardView)
        return TemplateViewHolder(
            itemBinding
        )
    }

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TemplateViewHolder) {
            holder.bindData(arrayList.get(position))
            holder.chooseTemplateItemBinding.root.setOnClickListener {
                // The position is read at click time rather than captured at bind time, so it
                // reflects the row's current place in the list.
                val adapterPosition = holder.adapterPosition
                if (previousSelection != adapterPosition) {
                    // Nothing needs clearing while previousSelection is still -1.
                    if (previousSelection >= 0) {
                        arrayList.get(previousSelection)?.isSelected = false
                        notifyItemChanged(previousSelection)
                    }
                    arrayList.get(adapterPosition)?.isSelected = true
                    previousSelection = adapterPosition
                    notifyItemChanged(adapterPosition)
                chooseTemplateCallBack.chooseTemplate(adapterPosition)
                }

            }
        }
    }

    override fun getViewType(position: Int): Int {
        // Every row uses the same view type, 0.
        return VIEW_TYPE_ITEM
    }

    interface ChooseTemplateCallBack {
        fun chooseTemplate(position: Int)
    }

}
