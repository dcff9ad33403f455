/*
 * Runs when the store list asks for more items. It loads the next page through the fragment's
 * packMetaViewModel only when the network is available, and otherwise tells the user the
 * connection is lost.
 */
package net.weltaren.stickers.features.home.store.fragments

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert

class StoreFragmentLoadMoreListener internal constructor(private val fragment: StoreFragment) :
    OnLoadMoreListener {
    override fun onLoadMore() {
        val activity = fragment.requireActivity()
        // Connectivity is checked against the application instance rather than the activity.
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            fragment.packMetaViewModel.loadMore()
        } else {
            val message = activity.getString(R.string.connect_lost_message)
            val buttonText = activity.getString(R.string.ok_title)
            val title = activity.getString(R.string.connection_lost)
            // The alert gets the message, the OK button text and the title, and the last two
            // arguments are passed as null.
            activity.showAlert(message, buttonText, title, null, null)
        }
    }
}
