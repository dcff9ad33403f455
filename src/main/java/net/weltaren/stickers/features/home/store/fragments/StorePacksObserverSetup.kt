/*
 * Installs success and failure handlers on a ResourceObserver of store pack data for the
 * StoreFragment. On success it dismisses the progress dialog and stops the swipe-refresh spinner
 * after a 300 ms delay. It then hands the page's list and time to the pack adapter, whose callback
 * switches between the recycler view and the empty message. On failure it stops the same
 * indicators and shows the message in an alert.
 */
package net.weltaren.stickers.features.home.store.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.home.store.model.StorePacksData
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert

/** Observer setup for packs data. */
internal class StorePacksObserverSetup(
    private val fragment: StoreFragment,
) : (ResourceObserver<StorePacksData>) -> Unit {

    override fun invoke(obs: ResourceObserver<StorePacksData>) {
        obs.onSuccess { data, _ ->
            fragment.progressDialogHelper.dismissProgressDialog()
            fragment.launch {
                // Waits 300 ms in the fragment's coroutine, then switches to the main dispatcher
                // because the view work must run on the UI thread.
                delay(300)
                withContext(Dispatchers.Main) {
                    fragment.requireView()
                        .findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let { l ->
                        l.hideProgress()
                    }
                }
            }
            // A null data or list skips the adapter, so neither the list nor the empty message
            // changes.
            data?.list?.let { list ->
                val wasEmpty = (fragment.packetRecyclerview.adapter?.itemCount ?: 0) == 0
                fragment.packMetaAdapter.addItems(
                    list,
                    data.time,
                    ListVisibleCallback.get {
                        onShowList {
                            fragment.requireView().findViewById<CustomFontTextview>(R.id.emptyMsgView)
                                .invisibleView()
                            fragment.packetRecyclerview.visibleView()
                            // Attaches the fragment's loadMoreListener to the recycler view each
                            // time items are shown.
                            fragment.packMetaAdapter.setUpLoadMoreListener(
                                fragment.packetRecyclerview,
                                fragment.loadMoreListener
                            )
                            // Returns to the top only when items are shown in a list that was
                            // empty; pages added later keep the current position.
                            if (wasEmpty) {
                                fragment.packetRecyclerview.smoothScrollToPosition(0)
                            }
                        }
                        // Reverses onShowList: hides the recycler view and shows the empty
                        // message.
                        onShowEmptyState {
                            fragment.packetRecyclerview.invisibleView()
                            fragment.requireView().findViewById<CustomFontTextview>(R.id.emptyMsgView)
                                .visibleView()
                        }
                    }
                )
            }
        }
        obs.onFailure { msg, _ ->
            fragment.launch {
                delay(300)
                withContext(Dispatchers.Main) {
                    fragment.requireView()
                        .findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)
                        ?.hideProgress()
                }
            }
            fragment.progressDialogHelper.dismissProgressDialog()
            // A null message skips the alert, so only the indicators are cleared.
            msg?.let { fragment.requireActivity().showAlert(it, fragment.getString(R.string.ok_title)) }
        }
    }
}
