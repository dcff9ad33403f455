/*
 * Success path for the subscribed-albums request. It hides the swipe-refresh indicator from a
 * coroutine and hands the received list to the fragment's adapter, together with two callbacks:
 * one shows the list and the other shows the empty state. Which callback runs is decided inside
 * the adapter's addData.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class SubscribedAlbumsObserverLambda(private val parent: SubscribedAlbumsFirstObserver):(ArrayList<MySubscription>?, String?) -> Unit {
    override fun invoke(mySubscriptions: ArrayList<MySubscription>?, msg: String?) {
        // Hide the pull-to-refresh indicator after a short delay
        parent.fragment.launch {
            // Views are only touched on the main dispatcher; view!! throws if the fragment's view
            // is gone when the delay ends.
            delay(300)
            withContext(Dispatchers.Main){
                parent.fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
            }
        }
        parent.fragment.myMySubscriptionsAdapter.addData(
            mySubscriptions,
            ListVisibleCallback.get{
                onShowList{
                    parent.fragment.mySubscriptionsRecyclerView?.visibleView()
                    parent.fragment.view!!.findViewById<CustomFontTextview>(R.id.emptyMsgView).goneView()
                    parent.fragment.view!!.findViewById<CustomFontButton>(R.id.tapToSubscribeButton).goneView()
                    parent.fragment.mySubscriptionsRecyclerView?.smoothScrollToPosition(0)
                    // The load-more listener is attached each time the list is shown, after
                    // scrolling back to the top; here the recycler view is force-unwrapped,
                    // although the lines above use safe calls.
                    parent.fragment.myMySubscriptionsAdapter.setUpLoadMoreListener(parent.fragment.mySubscriptionsRecyclerView!!,parent.fragment.albumLoadMoreListener)
                }
                onShowEmptyState {
                    parent.fragment.view!!.findViewById<CustomFontTextview>(R.id.emptyMsgView).visibleView()
                    parent.fragment.mySubscriptionsRecyclerView?.invisibleView()
                    // Besides showing the empty message, the empty state also sends the user on to
                    // the fragment's subscribe flow.
                    parent.fragment.gotoSubscribe()
                }
            }
        )
    }
}
