/*
 * When the non-glued count is above zero, swaps the promo image view to the album-index drawable
 * with 20 px bottom padding; a null or zero count leaves it unchanged.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.widget.ImageView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.NonGlueCnt

internal class NonGluAlbumsSuccess(
    private val observer: NonGluAlbumsObserver
): (NonGlueCnt?, String?)->Unit{

    override fun invoke(counter: NonGlueCnt?, s: String?) {
        if (counter != null && counter.nonGluedCount > 0) {

            observer.activity.findViewById<ImageView>(R.id.promoCodeImageView).setPadding(0, 0, 0, 20)

            observer.activity.findViewById<ImageView>(R.id.promoCodeImageView).setImageResource(R.drawable.ic_index_album)
        }
    }
}
