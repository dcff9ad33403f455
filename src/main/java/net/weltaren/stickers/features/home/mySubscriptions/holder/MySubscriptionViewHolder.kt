/*
 * Binds one subscription to a grid cell, always filling the creator line. For the SUBSCRIBE
 * listing it also fills a pie view and a percentage text showing how much of the album is glued.
 * The percentage is gluedCount over stickersCount, rounded to one decimal for the text and
 * truncated to an integer for the pie. The model's isAnimatedAlready flag is kept between binds,
 * so the pie animates from zero only on the first bind of a subscription.
 */
package net.weltaren.stickers.features.home.mySubscriptions.holder

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import java.math.RoundingMode
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.SubscriptionGridItemBinding
import net.weltaren.stickers.features.home.mySubscriptions.SubscriptionAlbumsListingType
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.utilities.extensions.goneView

class MySubscriptionViewHolder(internal val subscriptionItemBinding: SubscriptionGridItemBinding)
    : RecyclerView.ViewHolder(subscriptionItemBinding.root) {

    fun bindData(mySubscription: MySubscription?, listingType: SubscriptionAlbumsListingType, showGenre: Boolean? = false) {
        // The binding variable is set even for null, but then nothing below runs and the views
        // keep what an earlier bind left.
        subscriptionItemBinding.mySubscription = mySubscription
        mySubscription?.let {
            subscriptionItemBinding.apply {
                createdByText.text =
                        if (mySubscription.createdBy.isNullOrEmpty()) itemView.context.getString(R.string.swap_by) + " --" else itemView.context.getString(R.string.swap_by) + " " + mySubscription.createdBy
                if (listingType == SubscriptionAlbumsListingType.SUBSCRIBE) {
                    moreOptions.visibility = View.VISIBLE
                    pieImage.visibility = View.VISIBLE
                    // Progress and text are cleared first because holders are recycled, and they
                    // stay cleared when stickersCount is null.
                    pieImage.progress = 0
                    completionPercentageText.text = ""
                    mySubscription.stickersCount?.let { stickersCountValue ->
                        var intValue = 0
                        // With zero stickers no division happens, so the pie gets progress 0 and
                        // the percentage text stays empty.
                        if (stickersCountValue > 0) {
                            // Share of glued stickers as a percentage, rounded to one decimal
                            val stickerGluedCount = if (mySubscription.stickersCount?.let { mySubscription.gluedCount?.toDouble()?.div(it) } != null)
                                // A null gluedCount makes this quotient null, so the share falls
                                // back to 0.0.
                                mySubscription.stickersCount?.let { mySubscription.gluedCount?.toDouble()?.div(it) }
                            else 0.0
                            val totalStickers = stickerGluedCount.let { stickerGluedCount?.times(100) }
                            val stickersGlued = totalStickers?.let {
                                // Example: 2 glued of 3 gives 0.666… times 100 = 66.666…, which
                                // HALF_UP at one decimal turns into 66.7.
                                BigDecimal(it).setScale(1, RoundingMode.HALF_UP)
                            }
                            val percentageValue = stickersGlued?.toDouble() ?: 0.0
                            // toInt truncates, so in that example the pie gets 66 while the text
                            // reads 66.7%.
                            intValue = percentageValue.toInt()
                            completionPercentageText.text = "$percentageValue%"
                        }
                        if (mySubscription.isAnimatedAlready) {
                            pieImage.progress = intValue
                        } else {
                            // Posting runs the animation later on the view's message queue, where
                            // ObjectAnimator drives the view's progress setter from 0 to intValue
                            // over one second after a 200 ms delay.
                            pieImage.post {
                                val anim = ObjectAnimator.ofInt(pieImage, "progress", 0, intValue)
                                anim.duration = 1000
                                anim.interpolator = LinearInterpolator()
                                anim.startDelay = 200
                                anim.start()
                            }
                            // The flag is set right away, not when the animation ends, so a rebind
                            // before it finishes sets progress directly.
                            mySubscription.isAnimatedAlready = true
                        }
                    }
                } else {
                    // Other listing types show no completion data and also hide the options
                    // button.
                    pieImage.goneView()
                    completionPercentageText.goneView()
                    moreOptions.goneView()
                }
            }
        }
    }
}
