/*
 * Fills one grid cell with its color code and reports that color when the cell is tapped.
 */
package net.weltaren.stickers.features.createTemplate.patternColor.custom

import android.graphics.Color
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

class ColorPickerViewHolder(private val colorView: ImageView, private val colorListener: ColorPickerRecyclerView.ColorListener) : RecyclerView.ViewHolder(colorView) {
    fun bindData(color: ColorCode) {
        // hexString must be in a form Color.parseColor accepts, such as #RRGGBB; otherwise binding
        // throws.
        colorView.setBackgroundColor(Color.parseColor(color.hexString))
        colorView.setOnClickListener {
            // The hex text is parsed again at tap time rather than reusing the bound value.
            colorListener.applyColor(Color.parseColor(color.hexString))
        }
    }
}
