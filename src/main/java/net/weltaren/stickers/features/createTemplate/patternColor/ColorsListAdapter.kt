/*
 * Feeds color patterns to a RecyclerView. It inflates one pattern_color_item per row and passes
 * each row's pattern and the shared SelectColor listener to ColorListItemViewHolder.
 */
package net.weltaren.stickers.features.createTemplate.patternColor

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.network.templateDetails.ColorPatternForDisplay

class ColorsListAdapter(private var colorPatterns : ArrayList<ColorPatternForDisplay>, private val colorListener : SelectColor) : RecyclerView.Adapter<ColorListItemViewHolder>() {

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): ColorListItemViewHolder {
        val inflatedView = LayoutInflater.from(container.context).inflate(R.layout.pattern_color_item, container, false)
        return ColorListItemViewHolder(inflatedView, colorListener)
    }

    override fun getItemCount(): Int {
        return colorPatterns.size
    }

    override fun onBindViewHolder(holder: ColorListItemViewHolder, position: Int) {
        val colorPattern = colorPatterns[position]
        holder.bindData(colorPattern)
    }

    /**
     * Stores the given list reference rather than a copy, then rebinds every row. Later edits to
     * the caller's list appear at the next bind even without a notify call.
     */
    fun setColorList(colors: ArrayList<ColorPatternForDisplay>) {
        colorPatterns = colors
        notifyDataSetChanged()
    }

}
