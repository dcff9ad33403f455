/*
 * Binds one color pattern row. It shows the color as a circular gradient, shows the selection
 * marker only for the selected pattern, and reports taps to the SelectColor listener.
 */
package net.weltaren.stickers.features.createTemplate.patternColor

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.hdodenhof.circleimageview.CircleImageView

import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.ColorViewModel
import net.weltaren.stickers.utilities.helper.gradientDrawable
import net.weltaren.stickers.utilities.network.templateDetails.ColorPatternForDisplay

class ColorListItemViewHolder(private val view: View, private val colorListener: SelectColor) : RecyclerView.ViewHolder(view) {

    fun bindData(colorPatternForDisplay: ColorPatternForDisplay) {
        val colorPattern = colorPatternForDisplay.colorPattern
        val colorImageView = view.findViewById<CircleImageView>(R.id.colorImage)
        val selectedImageView = view.findViewById<CircleImageView>(R.id.selectedImage)
        colorImageView.setImageDrawable(gradientDrawable(ColorViewModel(colorPattern.color).getColor(), 100))
        // The tag carries the pattern's style class along with the view handed to the listener.
        colorImageView.tag = colorPattern.styleClass
        selectedImageView.visibility = if (colorPatternForDisplay.isSelected) View.VISIBLE else View.GONE
        // adapterPosition is read when the tap happens, so it reflects the row's current place. It
        // can be NO_POSITION, which is -1, while an update is pending.
        colorImageView.setOnClickListener { colorListener.selectColor(adapterPosition, colorImageView) }
    }

}
