/*
 * Binds subscription cards for a paging RecyclerView. The base adapter asks for a view type,
 * builds a holder through onViewHolderCreate, then fills it in onViewHolderBind. Position 0 shows
 * the "add" card, and every other position shows the item from getItem with its completion
 * percentage. The progress bar animates only while the item's isAnimatedAlready flag is false.
 * Taps pass the position and the matching arrayList entry to the SubscriptionsDiscreteItemClick
 * callback.
 */
package net.weltaren.stickers.features.home.home

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.SubscriptionsPagerItemViewBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.visibleView

class HomeSubscriptionsDiscreteAdapter(private val subscribeClick: SubscriptionsDiscreteItemClick) : RecyclerViewPagingAdapter<MySubscription>() {

    class SubscribeViewHolder(internal val subscribeBinding: SubscriptionsPagerItemViewBinding) :
        RecyclerView.ViewHolder(subscribeBinding.root)

    /**
     * Every position reports VIEW_TYPE_DEAFULT, so one holder layout serves both the add card and
     * the album cards.
     */
    override fun getViewType(position: Int): Int {
        return VIEW_TYPE_DEAFULT
    }

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return SubscribeViewHolder(DataBindingUtil.inflate(
            inflater, R.layout.subscriptions_pager_item_view,
            parent, false
        ) as SubscriptionsPagerItemViewBinding)
    }

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is SubscribeViewHolder -> {
                val binding = holder.subscribeBinding
                // Both branches set the visibility of all three views, because a recycled holder
                // may still carry the other card's state.
                if (position == 0) {
                    binding.addRelativeLayout.visibleView()
                    binding.albumDetailsRelativeLayout.goneView()
                    binding.albumImage.goneView()
                } else {
                    binding.addRelativeLayout.goneView()
                    binding.albumDetailsRelativeLayout.visibleView()
                    binding.albumImage.visibleView()
                    binding.album = getItem(position)

                    // The percentage is glued over total, rounded: 37 glued of 120 gives 30.83,
                    // shown as 31%. It stays 0 when stickersCount is null or 0, which avoids
                    // dividing by zero.
                    var completionPercentage = 0
                    if (binding.album?.stickersCount != null && binding.album?.stickersCount!! > 0)
                        completionPercentage = ((binding.album?.gluedCount!! * 100.0) / binding.album?.stickersCount!!).roundToInt()
                    binding.completionPercentageText.text = completionPercentage.toString() + "%"

                    // The flag lives on the MySubscription item, not the holder. Rebinding the
                    // same item after scrolling therefore jumps straight to the value instead of
                    // replaying the animation.
                    if (binding.album?.isAnimatedAlready!!) {
                        binding.completionPercentageProgressbar.progress = completionPercentage
                    } else {
                        binding.completionPercentageProgressbar.progress = 0
                        // The animator is posted to the bar's message queue, so it starts after
                        // the current bind finishes. It then waits 1 s and runs for 1.5 s from 0
                        // up to the percentage, slowing near the end.
                        binding.completionPercentageProgressbar.post {
                            val progressAnimator =
                                ObjectAnimator.ofInt(binding.completionPercentageProgressbar, "progress", 0, completionPercentage)
                            progressAnimator.duration = 1500
                            progressAnimator.interpolator = LinearOutSlowInInterpolator()
                            progressAnimator.startDelay = 1000
                            progressAnimator.start()
                        }
                        // The flag is set right away, before the posted animation has run, so a
                        // quick rebind shows the final value without animating.
                        binding.album?.isAnimatedAlready = true
                    }
                }
                binding.rootLayout.setOnClickListener {
                    // The bounds check keeps a tap at a position past the current list from
                    // indexing out of range. The entry found there must not be null.
                    if (position <= arrayList.size - 1)
                        subscribeClick.subscribeAlbum(position, arrayList[position]!!)
                }
                binding.rootLayout.tag = holder.itemView.context.getString(R.string.stickers) + "-" + position
            }
        }
    }
}
