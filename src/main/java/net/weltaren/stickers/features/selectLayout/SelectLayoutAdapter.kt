/*
 * Shows page layouts in a paged RecyclerView list and keeps at most one of them selected. Each row
 * is inflated from select_layout_item, sized by setTempleteItemParams and bound through
 * SelectLayoutViewHolder. A tap clears the old item's selected flag, sets the new one, redraws
 * both rows and passes the tapped item to the listener.
 */
package net.weltaren.stickers.features.selectLayout

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.SelectLayoutItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.selectLayout.holder.SelectLayoutViewHolder
import net.weltaren.stickers.features.selectLayout.model.LayoutDataItem
import net.weltaren.stickers.utilities.extensions.setTempleteItemParams

class SelectLayoutAdapter(private val selectionListener: PageLayoutSelectListener?) :
    RecyclerViewPagingAdapter<LayoutDataItem>() {
    /**
     * Index of the selected row, or -1 before any tap; it changes only when a listener is present.
     */
    private var previousSelecion: Int = -1
    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutItem: SelectLayoutItemBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.select_layout_item,
            null,
            false
        ) as SelectLayoutItemBinding

        // The cast throws if the parent's context is not an Activity.
        setTempleteItemParams(parent.context as Activity, layoutItem.templateImageCardView)

        return SelectLayoutViewHolder(layoutItem)
    }

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectLayoutViewHolder) {
            // Position read once at bind time and captured by the click handler below.
            val adapterPosition = holder.adapterPosition
            holder.configure(arrayList[adapterPosition]!!)
            holder.itemView.setOnClickListener {
                // Taps with no listener, or on the row already selected, do nothing; tapping row 2
                // twice notifies the listener once.
                if ((selectionListener != null) && previousSelecion != adapterPosition) {
                    // Deselect the previously chosen layout before selecting the tapped one
                    if(previousSelecion >= 0) {
                        arrayList[previousSelecion]?.selected = false
                        notifyItemChanged(previousSelecion)
                    }
                    arrayList[adapterPosition]?.selected = true
                    previousSelecion = adapterPosition
                    notifyItemChanged(adapterPosition)
                    selectionListener.selectPage(arrayList[adapterPosition]!!)
                }
            }
        }
    }

    override fun getViewType(position: Int): Int {
        return VIEW_TYPE_DEAFULT
    }
}
