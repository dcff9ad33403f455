/*
 * Reacts to a loaded page of albums in three steps: it schedules the pull-to-refresh spinner to be
 * hidden, appends the page to the fragment's adapter, and lets the adapter pick between showing
 * the list and showing the empty-state message. The adapter chooses the branch through the
 * ListVisibleCallback it is given. The list branch also re-attaches the load-more listener and
 * scrolls to the top for the first page.
 */
package net.weltaren.stickers.features.home.albums

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.StickersPreferences

/**
 * The instance is itself the function value, so it can be passed wherever a callback taking an
 * album list and a message is expected.
 */
class AlbumListingLoadedCallback(private val fragment: MyAlbumListingFragment) :
    (ArrayList<MyAlbumData>?, String?) -> Unit {
    override fun invoke(albums: ArrayList<MyAlbumData>?, message: String?) {
        fragment.launch {
            // Because of this delay, the spinner is hidden only after the adapter update below has
            // already been made, and on the main thread.
            delay(300)
            withContext(Dispatchers.Main) {
                val swipeRefresh =
                    fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                swipeRefresh?.hideProgress()
            }
        }

        // Measured before addData, so it reflects the list as it was. An adapter with 0 items, or
        // no adapter at all, gives true; one holding 20 items gives false.
        val isFirstPage = (fragment.requireView()
            .findViewById<RecyclerView>(R.id.myAlbumsRecyclerView)
            .adapter?.itemCount ?: 0) == 0
        fragment.albumsAdapter.addData(albums, ListVisibleCallback.get {
            onShowList {
                fragment.requireView().findViewById<RecyclerView>(R.id.myAlbumsRecyclerView)
                    .visibleView()
                fragment.requireView().findViewById<CustomFontTextview>(R.id.emptyMsgView)
                    .goneView()
                // Scrolling to the top follows only the first loaded page.
                if (isFirstPage) {
                    fragment.requireView()
                        .findViewById<RecyclerView>(R.id.myAlbumsRecyclerView)
                        .scrollToPosition(0)
                }
                fragment.albumsAdapter
                    .setUpLoadMoreListener(
                        fragment.requireView().findViewById<RecyclerView>(R.id.myAlbumsRecyclerView),
                        fragment.albumLoadMoreListener
                    )
            }
            onShowEmptyState {
                fragment.requireView().findViewById<CustomFontTextview>(R.id.emptyMsgView)
                    .visibleView()
                // Guest users get their own empty-state text; for other users the view keeps
                // whatever text it already had.
                if (StickersPreferences.guestUserStatus) {
                    fragment.requireView()
                        .findViewById<CustomFontTextview>(R.id.emptyMsgView)
                        .text = fragment.getString(R.string.guest_user_empty_state_msg)
                }
                fragment.requireView()
                    .findViewById<RecyclerView>(R.id.myAlbumsRecyclerView)
                    .invisibleView()
            }
        })
    }
}
