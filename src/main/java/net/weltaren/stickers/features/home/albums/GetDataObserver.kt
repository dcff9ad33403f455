/*
 * Handles the result of loading the album list for the listing fragment. Success goes to
 * AlbumListingLoadedCallback. Failure stops the swipe-refresh spinner after a short delay and
 * shows the message in an alert. An instance is used as a function that registers these handlers
 * on a ResourceObserver.
 */
package net.weltaren.stickers.features.home.albums

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.helper.showAlert

internal class GetDataObserver(private val fragment: MyAlbumListingFragment) :
    (ResourceObserver<ArrayList<MyAlbumData>>) -> Unit {

    override fun invoke(receiver: ResourceObserver<ArrayList<MyAlbumData>>) {
        // Success is handed to a separate handler that keeps the fragment.
        receiver.onSuccess(AlbumListingLoadedCallback(fragment))

        receiver.onFailure { message, _ ->
            // Hide the loader after 500 milliseconds
            fragment.launch {
                // The spinner stays visible for 500 ms after the failure before it is hidden.
                delay(500)
                // The view lookup and hiding are switched to Dispatchers.Main because view calls
                // must run on the UI thread.
                withContext(Dispatchers.Main) {
                    fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                        ?.hideProgress()
                }
            }
            // A null message skips the alert, but the spinner is still stopped by the launched
            // coroutine.
            if (message != null) {
                fragment.requireActivity().showAlert(message, fragment.getString(R.string.ok_title))
            }
        }
    }
}
