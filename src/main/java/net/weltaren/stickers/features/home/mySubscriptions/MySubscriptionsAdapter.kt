/*
 * Renders a paged list of MySubscription items in one of two row layouts, chosen once per adapter
 * by listingType, and forwards taps and swipe actions to a SubscriptionSelectionListener.
 * onViewHolderCreate picks the holder class, onViewHolderBind fills the holder and attaches fresh
 * listeners, and removeItem deletes an entry by id from the inherited arrayList. Each click
 * listener keeps its own 600 ms debounce timestamp. In the SUBSCRIBE layout, the row background
 * follows the SwipeLayout state.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.SubscriptionGridItemBinding
import net.weltaren.stickers.databinding.SubscriptionItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.home.mySubscriptions.holder.MySubscriptionViewHolder
import net.weltaren.stickers.features.home.mySubscriptions.holder.MySubscriptionViewHolder2
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.getColor
import net.weltaren.stickers.utilities.helper.customviews.SwipeLayout

class MySubscriptionsAdapter(
    val albumSelectionListener: SubscriptionSelectionListener,
    val listingType: SubscriptionAlbumsListingType
) : RecyclerViewPagingAdapter<MySubscription>() {

    /**
     * Tag for the swipe and removal log lines below, taken from the runtime class name.
     */
    val TAG = javaClass.simpleName

    /**
     * Callbacks the hosting screen implements. The two methods that take a position receive the
     * position given to onViewHolderBind, while the item is looked up again from the holder's
     * adapterPosition at tap time.
     */
    interface SubscriptionSelectionListener {
        fun onSubscriptionSelected(mySubscription: MySubscription)
        fun onInfoClick(mySubscription: MySubscription)
        fun onLeaderBoardClick(item: MySubscription)
        fun onUnsubscribeClick(mySubscription: MySubscription)
        fun onSwipedMoreOptionClick(mySubscription: MySubscription, position: Int)
        fun onMoreOptionsClick(mySubscription: MySubscription, position: Int)
    }

    /**
     * SUBSCRIBE yields MySubscriptionViewHolder2 with subscription_item, and any other value
     * yields MySubscriptionViewHolder with subscription_grid_item. viewType is ignored, and views
     * are inflated unattached because RecyclerView adds them itself.
     */
    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (listingType == SubscriptionAlbumsListingType.SUBSCRIBE) {
            MySubscriptionViewHolder2(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.subscription_item,
                    parent,
                    false
                )
            )
        } else MySubscriptionViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.subscription_grid_item,
                parent,
                false
            )
        )
    }

    /**
     * Branches on the holder's runtime class. Listeners are recreated on every bind, so a rebound
     * view starts with a debounce timestamp of 0.
     */
    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MySubscriptionViewHolder) {
            holder.bindData(getItem(position), listingType)
            val binding = holder.subscriptionItemBinding
            binding.imageCardview.setOnClickListener(object : OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    // Debounce: a tap within 600 ms of the last accepted tap is dropped. For
                    // example, a tap at 10,000 is accepted, one at 10,400 is ignored, and one at
                    // 10,700 is accepted. The timestamp is set only after the callback returns.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 600) return
                    albumSelectionListener.onSubscriptionSelected(getItem(holder.adapterPosition))
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
            binding.moreOptions.setOnClickListener(object : OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 600) return
                    albumSelectionListener.onMoreOptionsClick(
                        getItem(holder.adapterPosition),
                        position
                    )
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        }
        if (holder is MySubscriptionViewHolder2) {
            holder.bindData(getItem(position), listingType)
            val binding = holder.subscriptionItemBinding
            binding.albumCl.setOnClickListener(object : OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 600) return
                    albumSelectionListener.onSubscriptionSelected(getItem(holder.adapterPosition))
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })

            // Both swipe-revealed labels are wired with the same listener shape, but each gets its
            // own object, so their debounce timestamps are separate.
            listOf(binding.subscribedAlbumMoreOptionsLabel, binding.leaderBoardLabel).forEach {
                // runCatching discards any exception thrown while setting a listener, so a failure
                // on one label does not stop the other label from being wired.
                runCatching {
                    it.setOnClickListener(object : OnClickListener {
                        private var lastClickTime: Long = 0
                        override fun onClick(v: View) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 600) return
                            // it is the label from the forEach, so comparing its id picks the
                            // callback that belongs to that label.
                            when (it.id) {
                                binding.subscribedAlbumMoreOptionsLabel.id -> {
                                    albumSelectionListener.onSwipedMoreOptionClick(
                                        getItem(holder.adapterPosition),
                                        position
                                    )
                                }
                                binding.leaderBoardLabel.id -> {
                                    albumSelectionListener.onLeaderBoardClick(
                                        getItem(holder.adapterPosition)
                                    )
                                }
                            }
                            lastClickTime = SystemClock.elapsedRealtime()
                        }
                    })
                }
            }
            // Reset on bind so a recycled row does not keep the highlight from an earlier swipe.
            binding.albumCl.setBackgroundColor(Color.TRANSPARENT)
            // The background turns islandSpice as soon as opening starts and stays until closing
            // starts. onUpdate and onHandRelease do nothing.
            binding.albumSwipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
                override fun onClose(layout: SwipeLayout) {
                    binding.albumCl.setBackgroundColor(Color.TRANSPARENT)
                    LogUtil.error(TAG, "onCLose")
                }

                override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {
                }

                override fun onStartOpen(layout: SwipeLayout) {
                    binding.albumCl.setBackgroundColor(binding.albumCl.getColor(R.color.islandSpice))
                    LogUtil.error(TAG, "onStartOpen")
                }

                override fun onOpen(layout: SwipeLayout) {
                    binding.albumCl.setBackgroundColor(binding.albumCl.getColor(R.color.islandSpice))
                    LogUtil.error(TAG, "onOpen")
                }

                override fun onStartClose(layout: SwipeLayout) {
                    binding.albumCl.setBackgroundColor(Color.TRANSPARENT)
                    LogUtil.error(TAG, "onStartClose")
                }

                override fun onHandRelease(
                    layout: SwipeLayout,
                    xvel: Float,
                    yvel: Float
                ) {
                }

            })
        }
    }

    /**
     * Every position reports the same view type, so RecyclerView treats all holders as
     * interchangeable. The layout difference comes only from listingType.
     */
    override fun getViewType(position: Int): Int {
        return VIEW_TYPE_DEAFULT
    }

    /**
     * Scans from index 0, removes only the first item whose id equals albumId, and notifies
     * RecyclerView of that single index. An empty list or no match changes nothing.
     */
    fun removeItem(albumId: Int) {
        if (arrayList.size > 0) {
            LogUtil.error(TAG, "album size ${arrayList.size}")
            for (i in 0 until arrayList.size) {
                LogUtil.error(TAG, "index $i")
                val obj = arrayList[i]
                // Null entries never match, because null?.id compares null with a non-null Int.
                if (obj?.id == albumId && i < arrayList.size) {
                    arrayList.removeAt(i)
                    notifyItemRemoved(i)
                    // Stopping here avoids reading past the shrunken list, because the loop bound
                    // was fixed at the original size.
                    break
                }
            }
        }
    }
}
