/*
 * Adapts an inflated frame row for RecyclerView by handing each Frame to the layout's data
 * binding.
 */
package net.weltaren.stickers.features.createTemplate.stickers.holder

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.databinding.FrameItemBinding
import net.weltaren.stickers.features.createTemplate.stickers.model.Frame

class FrameViewHolder(private val frameItemBinding: FrameItemBinding):
    RecyclerView.ViewHolder(frameItemBinding.root) {
    /**
     * A null frame is assigned unchanged, leaving the layout to deal with it.
     */
    fun bindData(frame : Frame?) {
        frameItemBinding.frame = frame
    }
}
