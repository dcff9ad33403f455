/*
 * Shows Frame items in a horizontal paging list on RecyclerViewPagingAdapter and hands a tapped
 * frame to a required FrameSelectionListener. The base class creates holders, binds them and asks
 * for a view type, which is 0 for every row.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.FrameItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.createTemplate.stickers.holder.FrameViewHolder
import net.weltaren.stickers.features.createTemplate.stickers.model.Frame

class FrameAdapter(val frameSelectionListener: FrameSelectionListener): RecyclerViewPagingAdapter<Frame>() {

    private var VIEW_TYPE_ITEM = 0

    init {
        setOrientation(Orientation.HORIZONTAL)
        visibleThreshold = 4
    }

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: FrameItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.frame_item,  parent, false)

        return FrameViewHolder(binding)
    }
    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is FrameViewHolder -> {
                // Unlike the other adapters this binds from the position argument, and the !!
                // throws on a null entry.
                holder.bindData(arrayList[position]!!)
                holder.itemView.setOnClickListener{
                    // The lambda captures the bind-time position, so a tap reports whatever frame
                    // sits at that index in arrayList when clicked; the listener is non-null, so
                    // every tap reaches it.
                    frameSelectionListener.onFrameSelected(arrayList[position]!!)
                }

            }
        }
    }

    override fun getViewType(position: Int): Int {
        return VIEW_TYPE_ITEM
    }

    interface FrameSelectionListener{
        fun onFrameSelected(frame: Frame)
    }

}
