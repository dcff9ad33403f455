/*
 * Updates the sent-requests section of FriendsGroupFragment from a group-request load result,
 * mirroring the received section with its own views. Both outcomes first call hideProgress on the
 * shared swipe-refresh layout. A non-empty sender list shows the seeAlTv label and is handed,
 * together with the result's id, to the fragment to fill the requestSentRv pager. An empty or
 * missing list, like a failure, replaces the pager and its indicator with the emptySentTv label.
 * Failure alone makes the pager invisible instead of gone and alerts when a message exists.
 */
package net.weltaren.stickers.features.home.swap.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.GroupRequestSent
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

internal class GroupRequestSentObserver(private val fragment: FriendsGroupFragment) :
    (ResourceObserver<GroupRequestSent>) -> Unit {
    override fun invoke(p1: ResourceObserver<GroupRequestSent>) {
        p1.onSuccess { data, _ ->
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
            // A null result, a null sender and an empty sender all fall through to the else
            // branch.
            if (data?.sender != null && data.sender.isNotEmpty()) {
                fragment.view!!.findViewById<CustomFontTextview>(R.id.seeAlTv).visibleView()
                //call IofferedRv method to set data to Recycler View....
                fragment.setUpIofferedRecyclerViewAndAdapter(data.sender, data.id)
            } else {
                fragment.view!!.findViewById<CustomFontTextview>(R.id.seeAlTv).goneView()
                fragment.view!!.findViewById<CustomFontTextview>(R.id.emptySentTv).visibleView()
                fragment.view!!.findViewById<ViewPager2>(R.id.requestSentRv).goneView()
                fragment.view!!.findViewById<ScrollingPagerIndicator>(R.id.indicator).goneView()
            }
        }
        p1.onFailure { msg, it ->
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
            fragment.view!!.findViewById<ViewPager2>(R.id.requestSentRv).invisibleView()
            fragment.view!!.findViewById<CustomFontTextview>(R.id.emptySentTv).visibleView()
            fragment.view!!.findViewById<ScrollingPagerIndicator>(R.id.indicator).goneView()
            // An alert appears only for a non-null message.
            msg?.let {
                fragment.requireActivity()
                    .showAlert(it, fragment.getString(R.string.ok_title))
            }
        }
    }
}
