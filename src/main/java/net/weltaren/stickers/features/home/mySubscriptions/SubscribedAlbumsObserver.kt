/*
 * Handles the result of loading subscribed albums into MySubscriptionListingFragment. On success
 * it appends the list to the fragment's adapter, and addData reports through ListVisibleCallback
 * whether the list or the empty state is shown. The list branch also attaches the fragment's
 * load-more listener. On failure it dismisses the progress dialog and shows the message, if any,
 * in an alert. Both paths share the fragment's adapter, recycler view and view lookups.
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
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert

class SubscribedAlbumsObserver(
    private val fragment: MySubscriptionListingFragment,
    private val searchString: String
) : (ResourceObserver<ArrayList<MySubscription>>) -> Unit {
    override fun invoke(observer: ResourceObserver<ArrayList<MySubscription>>) {

        observer.onSuccess { list, message ->
            // Hide the pull-to-refresh indicator shortly after the data arrives
            fragment.launch {
                // Runs in the fragment's coroutine scope. After the 300 ms delay, the switch to
                // Dispatchers.Main hides the refresh indicator on the main thread.
                delay(300)
                withContext(Dispatchers.Main) {
                    fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
                }
            }
            // Read before addData, because afterwards the count is no longer zero. The first page
            // added to an empty adapter gives true, and a later page added to 20 existing items
            // gives false.
            val wasEmpty = fragment.myMySubscriptionsAdapter.itemCount == 0
            fragment.myMySubscriptionsAdapter.addData(list,
                    ListVisibleCallback.get {
                        onShowList {
                            fragment.mySubscriptionsRecyclerView?.visibleView()
                            fragment.view!!.findViewById<CustomFontTextview>(R.id.emptyMsgView).goneView()
                            fragment.view!!.findViewById<CustomFontButton>(R.id.tapToSubscribeButton).goneView()
                            // Scrolls back to the top so a refreshed result set starts at its
                            // first item; pages added later keep the current position.
                            if (wasEmpty) fragment.mySubscriptionsRecyclerView?.smoothScrollToPosition(0)
                            fragment.myMySubscriptionsAdapter.setUpLoadMoreListener(fragment.mySubscriptionsRecyclerView!!, fragment.albumLoadMoreListener)

                        }
                        // The empty state shows the message and hides the list, then calls the
                        // fragment's gotoSubscribe. The tap-to-subscribe button is not changed
                        // here.
                        onShowEmptyState {
                            fragment.view!!.findViewById<CustomFontTextview>(R.id.emptyMsgView).visibleView()
                            fragment.mySubscriptionsRecyclerView?.invisibleView()
                            fragment.gotoSubscribe()
                        }
                    })
        }

        observer.onFailure { message, _ ->
            fragment.progressDialogHelper.dismissProgressDialog()
            // A null message skips the alert, so only the progress dialog is dismissed.
            message?.let {
                showAlert(fragment.requireActivity(), it, fragment.getString(R.string.ok_title))
            }
        }
    }

}
