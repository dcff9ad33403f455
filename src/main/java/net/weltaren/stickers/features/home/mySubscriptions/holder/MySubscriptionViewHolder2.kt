/*
 * Binds one subscription to a list row: an overlay for unpublished albums, a line with sticker and
 * page counts, and the genre name. For the SUBSCRIBE listing it also fills a pie view and a
 * percentage text from gluedCount over stickersCount. The value is rounded HALF_UP to one decimal
 * for the text and truncated for the pie. The first bind that reaches the pie animates it and sets
 * the model's isAnimatedAlready flag, so later binds of the same subscription show the final value
 * at once.
 */
package net.weltaren.stickers.features.home.mySubscriptions.holder

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import java.math.RoundingMode
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.SubscriptionItemBinding
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.home.mySubscriptions.SubscriptionAlbumsListingType
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.getStickerString

class MySubscriptionViewHolder2(internal val subscriptionItemBinding: SubscriptionItemBinding)
    : RecyclerView.ViewHolder(subscriptionItemBinding.root) {

    fun bindData(mySubscription: MySubscription?, listingType: SubscriptionAlbumsListingType) {
        // With a null subscription only this assignment happens and every view keeps its previous
        // content.
        subscriptionItemBinding.mySubscription = mySubscription
        mySubscription?.let {
            subscriptionItemBinding.apply {
                // Only UNPUBLISHED shows the overlay. Every other status hides it without
                // freeing its space.
                when(mySubscription.albumStatus()){
                    AlbumStatus.UNPUBLISHED -> unpublishedOverlayLayout.visibility = View.VISIBLE
                    AlbumStatus.PUBLISHED -> unpublishedOverlayLayout.invisibleView()
                    else -> unpublishedOverlayLayout.invisibleView()
                }
                // Null counts are shown as 0, and the word after the sticker count comes from
                // getStickerString given that count.
                var totalStickers = mySubscription.stickersCount ?: 0
                var totalPages = mySubscription.pagesCount ?: 0
                numberOfStickers.text = "$totalStickers ${getStickerString(totalStickers)}, $totalPages ${itemView.context.getString(R.string.pages)}"
                // This view shows the genre in this row, with "--" when the genre is null or
                // empty.
                createdByText.text = if (mySubscription.genreName.isNullOrEmpty()) "--" else mySubscription.genreName
                if (listingType == SubscriptionAlbumsListingType.SUBSCRIBE) {
                    pieImage.visibility = View.VISIBLE
                    // The text is cleared so that a recycled row shows nothing when stickersCount
                    // is null or zero.
                    completionPercentageText.text = ""
                    mySubscription.stickersCount?.let { stickersCountValue ->
                        var intValue = 0
                        // Zero stickers skips the division, leaving intValue at 0 and the text
                        // empty.
                        if (stickersCountValue > 0) {
                            // Share of glued stickers as a percentage, rounded to one decimal
                            val stickerGluedCount = if (mySubscription.stickersCount?.let { mySubscription.gluedCount?.toDouble()?.div(it) } != null)
                                // A null gluedCount makes this quotient null, so the share falls
                                // back to 0.0.
                                mySubscription.stickersCount?.let { mySubscription.gluedCount?.toDouble()?.div(it) }
                            else 0.0
                            // This totalStickers shadows the count above and holds the unrounded
                            // percentage, for example 62.5 for 5 glued of 8.
                            val totalStickers = stickerGluedCount.let { stickerGluedCount?.times(100) }
                            val stickersGlued = totalStickers?.let {
                                // Example: 1 glued of 3 gives 33.333…, which becomes 33.3, so the
                                // text reads 33.3% and the truncated pie value is 33.
                                BigDecimal(it).setScale(1, RoundingMode.HALF_UP)
                            }
                            val percentageValue = stickersGlued?.toDouble() ?: 0.0
                            intValue = percentageValue.toInt()
                            completionPercentageText.text = "$percentageValue%"
                        }
                        if (mySubscription.isAnimatedAlready) {
                          pieImage.progress = intValue
                        } else {
                            // The posted animator moves progress from 0 to intValue over one
                            // second, starting after a 200 ms delay.
                            pieImage.post {
                                val anim = ObjectAnimator.ofInt(pieImage, "progress", 0, intValue)
                                anim.duration = 1000
                                anim.interpolator = LinearInterpolator()
                                anim.startDelay = 200
                                anim.start()
                            }
                            // The flag is set before the posted animation runs, so a quick rebind
                            // sets progress directly instead of animating again.
                            mySubscription.isAnimatedAlready = true
                        }
                    }
                } else {
                    // Outside the SUBSCRIBE listing the pie and percentage are hidden.
                    pieImage.goneView()
                    completionPercentageText.goneView()
                }
            }
        }
    }
}
