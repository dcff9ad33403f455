/*
 * Binds a selected sticker into a row with separate portrait and landscape cards. bindData writes
 * the slot number and picks an optional blur from the constructor flag. It then shows the card and
 * unselect pair that match the orientation, hides the other pair, and loads the thumbnail into the
 * visible image.
 */
package net.weltaren.stickers.features.home.swap.holder

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.databinding.SelectedStickerItemBinding
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.utilities.extensions.getMultiTransformations
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.loadStickerImageWithoutBinder
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.APIConstants

class SelectedStickerViewHolder(

    internal val selectedStickerItemBinding: SelectedStickerItemBinding,
    private val shouldBlurSticker: Boolean = false

) : RecyclerView.ViewHolder(selectedStickerItemBinding.root) {
    fun bindData(mySticker: MySticker?) {
        selectedStickerItemBinding.apply {
            // A null sticker leaves every view untouched, so a recycled row keeps the previous
            // sticker's content.
            if (mySticker != null) {
                stickerSlotNumber.text = mySticker.slot.toString()
                // When blurring is off, the null transformation is passed straight to the image
                // loader.
                val transformation = if (shouldBlurSticker) {
                    getMultiTransformations()
                } else {
                    null
                }
                // Each branch sets all four visibilities, so a recycled holder that switches
                // orientation shows only one card and one unselect control.
                if (mySticker.orientation == APIConstants.Orientation.LANDSCAPE) {
                    imageCardview.goneView()
                    landscapeImageCardview.visibleView()

                    unSelectCard.goneView()
                    unSelectCardHorizontal.visibleView()
                    // With no thumb URL nothing is loaded, and the image view keeps what it held.
                    mySticker.thumb?.let {
                        landscapeStickerImage.loadStickerImageWithoutBinder(
                            url = it,
                            transformation = transformation
                        )
                    }

                } else {
                    landscapeImageCardview.goneView()
                    imageCardview.visibleView()

                    unSelectCard.visibleView()
                    unSelectCardHorizontal.goneView()
                    mySticker.thumb?.let {
                        stickerImage.loadStickerImageWithoutBinder(
                            url = it,
                            transformation = transformation
                        )
                    }
                }
            }
        }
    }
}
