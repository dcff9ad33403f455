/*
 * Updates the received-requests section of FriendsGroupFragment from a group-request load result.
 * Both outcomes first call hideProgress on the shared swipe-refresh layout. A non-empty receiver
 * list shows the seeTv label and goes to the fragment to fill the requestRecevRv pager. An empty
 * or missing list swaps the pager and its indicator for the emptyReceivedTv label. A failure does
 * the same swap, but leaves the pager invisible rather than gone and shows an alert when a message
 * exists.
 */
package net.weltaren.stickers.features.home.swap.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.GroupRequestReceive
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

internal class GroupRequestReceivedObserver(private val fragment: FriendsGroupFragment) :
    (ResourceObserver<GroupRequestReceive>) -> Unit {
    override fun invoke(p1: ResourceObserver<GroupRequestReceive>) {
        p1.onSuccess { data, _ ->
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
            // A null result, a null receiver and an empty receiver all take the else branch.
            if (data?.receiver != null && data.receiver.isNotEmpty()) {
                fragment.view!!.findViewById<CustomFontTextview>(R.id.seeTv).visibleView()
                //call IgotRv method to set data to Recycler View....
                fragment.setUpIgotRecyclerViewAndAdapter(data.receiver)
            } else {
                // The label, pager and indicator are all switched together, so only the empty
                // message is left in this section.
                fragment.view!!.findViewById<CustomFontTextview>(R.id.seeTv).goneView()
                fragment.view!!.findViewById<CustomFontTextview>(R.id.emptyReceivedTv).visibleView()
                fragment.view!!.findViewById<ViewPager2>(R.id.requestRecevRv).goneView()
                fragment.view!!.findViewById<ScrollingPagerIndicator>(R.id.indicatorGot).goneView()
            }
        }
        p1.onFailure { msg, it ->
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
            fragment.view!!.findViewById<ViewPager2>(R.id.requestRecevRv).invisibleView()
            fragment.view!!.findViewById<CustomFontTextview>(R.id.emptyReceivedTv).visibleView()
            fragment.view!!.findViewById<ScrollingPagerIndicator>(R.id.indicatorGot).goneView()
            // A null message skips the alert, so such a failure shows only the empty state.
            msg?.let {
                fragment.requireActivity()
                    .showAlert(it, fragment.getString(R.string.ok_title))
            }
        }
    }
}
