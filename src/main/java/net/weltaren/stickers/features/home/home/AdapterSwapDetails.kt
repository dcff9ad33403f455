/*
 * Shows a mixed list of user-panel cards (swap requests, daily coin rewards, free packs,
 * friend-group invites and two call-to-action cards) in one RecyclerView, choosing each row's
 * layout from the item's viewType. onCreateViewHolder inflates a data-binding layout for the type
 * and wraps it in ViewHolderBinding. onBindViewHolder casts that binding back to the generated
 * class for the same type and fills it from list[position]. Every button forwards to
 * UserPanelListener, passing the item's data and often its position and the whole list, so the
 * host can act on the right entry. The adapter never adds or removes items; the only item field it
 * writes is a swap's status when its countdown ends.
 */
package net.weltaren.stickers.features.home.home

import android.content.res.Resources
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.databinding.RequestDetailPagerItemFreeCoinBinding
import net.weltaren.stickers.databinding.RequestDetailPagerItemFreePackBinding
import net.weltaren.stickers.databinding.RequestDetailPagerItemStartCollectingBinding
import net.weltaren.stickers.databinding.RequestDetailPagerItemViewBinding
import net.weltaren.stickers.databinding.RequestFriendgroupPagerItemViewBinding
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.createTemplate.preview.model.MyStickersHorizontalPanelAdapter
import net.weltaren.stickers.features.home.store.model.FriendGroupDetails
import net.weltaren.stickers.features.home.store.model.PackList
import net.weltaren.stickers.features.home.store.model.UserPanelDetails
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.features.home.swap.swapDetails.SwapStickerAdapter
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.extensions.getString
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.ViewHolderBinding
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.network.FirebasePreferences

/**
 * The list is only read by index. The adapter never calls notify for list changes itself, and
 * getItemCount and getItemViewType read the list afresh on each call.
 */
class AdapterSwapDetails(
    val userPanelListener: UserPanelListener,
    val list: List<UserPanelDetails>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var swapStickerAdapter: SwapStickerAdapter? = null
    private var swapStickerAdapter2: SwapStickerAdapter? = null


    /**
     * Maps the view type to a layout: 0 and 2 share the start-collecting card, 1 is the
     * swap-request card, 3 the free-coin card, 4 the free-pack card and 5 the friend-group card.
     * Any other value falls back to the swap-request layout, but onBindViewHolder has no branch
     * for it, so such a row keeps the layout as inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.request_detail_pager_item_start_collecting, parent, false
                )
                return ViewHolderBinding(binding)
            }
            1 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.request_detail_pager_item_view, parent, false
                )
                return ViewHolderBinding(binding)
            }
            // Type 2 reuses the start-collecting layout; onBindViewHolder changes its texts and
            // click target.
            2 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.request_detail_pager_item_start_collecting, parent, false
                )
                return ViewHolderBinding(binding)
            }
            3 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.request_detail_pager_item_free_coin, parent, false
                )
                return ViewHolderBinding(binding)
            }
            4 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.request_detail_pager_item_free_pack, parent, false
                )
                return ViewHolderBinding(binding)
            }
            5 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.request_friendgroup_pager_item_view, parent, false
                )
                return ViewHolderBinding(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.request_detail_pager_item_view, parent, false
                )
                return ViewHolderBinding(binding)
            }
        }

    }

    /**
     * Dispatches on holder.itemViewType, which came from getItemViewType, so each cast below
     * matches the binding class inflated for that type. Click lambdas capture the bind-time
     * position and read list[position] only when tapped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                (holder as ViewHolderBinding).binding.apply {
                    (this as RequestDetailPagerItemStartCollectingBinding).apply {
                        // In type 0 the start-collecting card's button only opens the subscribed
                        // albums.
                        viewBt.setOnClickListener {
                            userPanelListener.subscribedAlbums()
                        }
                    }
                }
            }
            1 -> {
                (holder as ViewHolderBinding).binding.apply {
                    (this as RequestDetailPagerItemViewBinding).apply {
                        offerCIV.loadImageInGlide(
                            list[position].swapsGot?.offeredTo?.img,
                            null,
                            R.drawable.user_placeholder
                        ) // loadProfilePic
                        gaverCIV.loadImageInGlide(
                            list[position].swapsGot?.createdBy?.img,
                            null,
                            R.drawable.user_placeholder
                        ) // Giver(createdBy) profile pic
                        // Both buttons do nothing when the item has no swapsGot; otherwise they
                        // pass the swap id with the position and the list.
                        acceptBt.setOnClickListener {
                            list[position].swapsGot?.apply {
                                userPanelListener.acceptRequest(id, position, list)
                            }
                        }
                        rejectBt.setOnClickListener {
                            list[position].swapsGot?.apply {
                                userPanelListener.rejectRequest(id, position, list)
                            }
                        }
                        // With no swapsGot, the album and genre texts are set to null and show
                        // empty.
                        albumName.text = list[position].swapsGot?.albumNm
                        genreTv.text = list[position].swapsGot?.genreName
                        // Only active swaps get a countdown. A swap whose timer ended is marked
                        // INACTIVE in its callback, so binding it again takes the else branch.
                        if (list[position].swapsGot?.isActive() == true) {
                            // countdown ends 24 hours after the swap was created
                            var expTime =
                                (list[position].swapsGot?.createdAt ?: 0) + (86400 * 1000)
                            // Moves the deadline from the item's clock to the device clock:
                            // deadline minus list[position].time is the time left, and adding now
                            // makes it an absolute device time. Example: createdAt 0 gives
                            // 86,400,000; with time 3,600,000 and now 5,000,000 the result is
                            // 87,800,000, which is 82,800,000 ms (23 hours) from now. A null
                            // createdAt counts as 0.
                            expTime = expTime.minus(list[position].time)
                            val currentTime = System.currentTimeMillis()
                            expTime = expTime.plus(currentTime)
                            // When the countdown ends, the text is reset to empty_timer and the
                            // status is written into the list item itself, the same object the
                            // host passed in.
                            timerTv.startCountDown(expTime) {
                                timerTv.text = timerTv.getString(R.string.empty_timer)
                                list[position].swapsGot?.status =
                                    APIConstants.SwapStatusType.INACTIVE.name
                            }
                            timerIv.visibleView()
                        } else {
                            // A recycled row stops the countdown it ran for another swap.
                            timerTv.isFinished = true
                            timerTv.cancelTimer()
                            timerTv.text = timerTv.getString(R.string.empty_timer)
                            timerIv.goneView()
                        }
                        // Builds a Swap carrying only the id. The !! throws if swapsGot or its id
                        // is null at tap time.
                        viewBt.setOnClickListener {
                            userPanelListener.swapDetailView(
                                Swap().apply {
                                    id = list[position].swapsGot?.id?.toLong()!!
                                })
                        }
                        // The offered and needed stickers are copied into new lists; a missing
                        // swapsGot or a null list leaves them empty.
                        val haveList: ArrayList<MySticker> = ArrayList()
                        val needList: ArrayList<MySticker> = ArrayList()
                        list[position].swapsGot?.offredData?.let { haveList.addAll(it) }
                        list[position].swapsGot?.needData?.let { needList.addAll(it) }

                        // New panel adapters are built on every bind. Reading .value below creates
                        // them at once, so lazy only delays creation by a few lines. Sticker taps
                        // in both panels go to stickerClickListener.
                        val stickersAdapter =
                            lazy { MyStickersHorizontalPanelAdapter(stickerClickListener) }
                        val stickersAdapter2 =
                            lazy { MyStickersHorizontalPanelAdapter(stickerClickListener) }

                        // Both horizontal layout managers use the application context rather than
                        // the row's context.
                        offersRv.layoutManager =
                            LinearLayoutManager(
                                StickersApplication.mApplication, RecyclerView.HORIZONTAL, false
                            )
                        offersRv.adapter = stickersAdapter.value

                        giversRv.layoutManager =
                            LinearLayoutManager(
                                StickersApplication.mApplication, RecyclerView.HORIZONTAL, false
                            )
                        giversRv.adapter = stickersAdapter2.value

                        // set data into adapter 1
                        val HaveList = arrayListOf<MySticker>()
                        HaveList.addAll(haveList)
                        // addData gets one more fresh copy. Its callback posts a full refresh 700
                        // ms later through a Handler on the Looper of whichever thread runs the
                        // callback. The posted runnable holds this adapter, so a row rebound
                        // within the delay refreshes the old adapter, not the one now attached.
                        stickersAdapter.value.addData(HaveList) {
                            // refresh the adapter shortly after addData reports back
                            Handler().postDelayed({
                                stickersAdapter.value.notifyDataSetChanged()
                            }, 700L)

                        }
                        // set data into adapter 2
                        val NeedList = arrayListOf<MySticker>()
                        NeedList.addAll(needList)
                        // Same steps for the needed stickers, shown in giversRv.
                        stickersAdapter2.value.addData(NeedList) {
                            Handler().postDelayed({
                                stickersAdapter2.value.notifyDataSetChanged()
                            }, 700L)

                        }
                    }
                }

            }
            2 -> {
                (holder as ViewHolderBinding).binding.apply {
                    (this as RequestDetailPagerItemStartCollectingBinding).apply {
                        // Texts come from the Resources of the context that LocaleHelper.setLocale
                        // returns for FirebasePreferences.language, not from the row's own
                        // context. If that context is null, the !! on either getString throws.
                        val context = LocaleHelper.setLocale(
                            StickersApplication.mApplication, FirebasePreferences.language
                        )
                        val resources: Resources? = context?.resources
                        descriptionTv.text = resources?.getString(R.string.create_your_own_album)!!
                        viewBt.text = resources?.getString(R.string.start_creating)!!
                        // Turns the start-collecting card into a create-album prompt.
                        viewBt.setOnClickListener {
                            userPanelListener.createAlbum()
                        }
                    }
                }
            }
            3 -> {
                (holder as ViewHolderBinding).binding.apply {
                    (this as RequestDetailPagerItemFreeCoinBinding).apply {
                        // The binding variable item feeds the coin card layout. Tapping claims the
                        // reward's coins and does nothing if dailyRewards is null.
                        item = list[position].dailyRewards
                        viewBt.setOnClickListener {
                            list[position].dailyRewards?.apply {
                                userPanelListener.claimRewards(coins, position, list)
                            }
                        }
                    }
                }
            }
            4 -> {
                (holder as ViewHolderBinding).binding.apply {
                    (this as RequestDetailPagerItemFreePackBinding).apply {
                        // The PackList itself goes to onGetit, so the host gets the whole pack,
                        // not just an id.
                        pack = list[position].packs
                        viewBt.setOnClickListener {
                            list[position].packs?.apply {
                                userPanelListener.onGetit(this, position, list)
                            }
                        }
                    }
                }
            }
            5 -> {
                (holder as ViewHolderBinding).binding.apply {
                    (this as RequestFriendgroupPagerItemViewBinding).apply {
                        // The friend-group details are passed only when non-null, although the
                        // listener parameters accept null.
                        group = list[position].friendGroupDetails
                        acceptBt.setOnClickListener {
                            list[position].friendGroupDetails?.let {
                                userPanelListener.acceptFriendRequest(it, position, list)
                            }
                        }
                        rejectBt.setOnClickListener {
                            list[position].friendGroupDetails?.let {
                                userPanelListener.rejecetFriendRequest(it, position, list)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount() = list.size

    /**
     * Returns the item's stored viewType unchanged. Only 0 to 5 get bound content; any other value
     * gets the fallback layout with nothing bound.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].viewType
    }

    /**
     * Both handlers are empty, so taps and long taps on stickers in either panel have no effect.
     * It is declared after onBindViewHolder but is only read there during binding, after
     * construction has finished.
     */
    val stickerClickListener = object : MyStickersHorizontalPanelAdapter.StickerClickListener {
        override fun onViewClick(sticker: MySticker) {
        }

        override fun onViewLongClick(sticker: MySticker, view: View) {
        }

    }

    /**
     * Callbacks for the rows' buttons. Those tied to a row entry also receive its position and the
     * list so the implementer can find and update that entry. swapDetailView, subscribedAlbums and
     * createAlbum carry no position.
     */
    interface UserPanelListener {
        /**
         * id is swapsGot.id of the request at position; rejectRequest gets the same value.
         */
        fun acceptRequest(id: Int, position: Int, list: List<UserPanelDetails>)
        fun rejectRequest(id: Int, position: Int, list: List<UserPanelDetails>)
        fun swapDetailView(swap: Swap)
        fun subscribedAlbums()
        fun createAlbum()
        /**
         * coins is the amount from the row's dailyRewards.
         */
        fun claimRewards(coins: Int, position: Int, list: List<UserPanelDetails>)
        fun onGetit(packet: PackList, position: Int, list: List<UserPanelDetails>)
        fun acceptFriendRequest(
            friendGroupDetails: FriendGroupDetails?,
            position: Int,
            list: List<UserPanelDetails>
        )

        fun rejecetFriendRequest(
            friendGroupDetails: FriendGroupDetails?,
            position: Int,
            list: List<UserPanelDetails>
        )


    }
}
