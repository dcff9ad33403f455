/*
 * Shows Logo items in a horizontal paging list and keeps at most one marked as selected. A tap on
 * a different row clears the selected flag on the old item, sets it on the new one, refreshes both
 * rows so their holders rebind, and then tells the listener.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.LogoItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.createTemplate.stickers.holder.LogoViewHolder
import net.weltaren.stickers.features.createTemplate.stickers.model.Logo

class LogoAdapter( private val selectionListener: LogoSelectionListener?): RecyclerViewPagingAdapter<Logo>() {

    init {
        setOrientation(Orientation.HORIZONTAL)
        visibleThreshold = 4
    }

     /**
      * Index of the currently selected row; -1 means none yet, so the first tap clears nothing.
      */
     private var previousSelection = -1

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: LogoItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.logo_item,  parent, false)

        return LogoViewHolder(binding)
    }
    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is LogoViewHolder -> {
                holder.bindData(getItem(position)!!)
                holder.itemView.setOnClickListener{
                    // With no listener, taps change nothing, not even the selected flags.
                    selectionListener?.let {
                        // Tapping the row already selected is ignored, so the listener is not
                        // called twice for one logo.
                        if(previousSelection != holder.adapterPosition) {
                            // Example: with row 2 selected, tapping row 5 sets item 2 unselected,
                            // refreshes row 2, marks item 5, stores 5 and refreshes row 5.
                            if(previousSelection >= 0) {
                                getItem(previousSelection)?.selected = false
                                notifyItemChanged(previousSelection)
                            }
                            this.getItem(holder.adapterPosition)?.selected = true
                            previousSelection = holder.adapterPosition
                            notifyItemChanged(holder.adapterPosition)
                            selectionListener.onLogoSelected(this.getItem(holder.adapterPosition)!!)
                        }
                    }
                }

            }
        }
    }

    override fun getViewType(position: Int): Int {
        // VIEW_TYPE_DEAFULT comes from the base class and is the same for every row.
        return VIEW_TYPE_DEAFULT
    }


    interface LogoSelectionListener{
        fun onLogoSelected(logo: Logo)
    }
}
