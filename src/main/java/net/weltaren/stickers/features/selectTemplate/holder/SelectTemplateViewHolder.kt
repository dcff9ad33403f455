/*
 * Binds one template entry to a list row: both views are looked up once when the holder is built,
 * and configure refills them from a SelectTemplateItemViewModel whenever the row is reused.
 */
package net.weltaren.stickers.features.selectTemplate.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.features.selectTemplate.model.SelectTemplateItemViewModel
import net.weltaren.stickers.utilities.extensions.loadImageInGlide

class SelectTemplateViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Construction throws if the row layout lacks either id, because of the double-bang.
     */
    val templateName: TextView = itemView.findViewById(R.id.templateName)!!
    val templateCoverImage: ImageView = itemView.findViewById(R.id.templateCoverImageView)!!
    fun configure(selectTemplateItemViewModel: SelectTemplateItemViewModel) {
        templateName.text = selectTemplateItemViewModel.name
        templateCoverImage.loadImageInGlide(selectTemplateItemViewModel.image, null, R.drawable.cover_background_small, R.drawable.cover_background_small, true)
    }
}
