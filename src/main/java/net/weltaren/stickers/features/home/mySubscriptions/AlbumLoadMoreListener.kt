/*
 * Loads the next page of subscribed albums only when the application context reports a network
 * connection; otherwise it shows a connection-lost alert and requests nothing.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert

class AlbumLoadMoreListener(private val listingFragment: MySubscriptionListingFragment): OnLoadMoreListener {
    override fun onLoadMore() {
        // The activity is used only to build the alert, and requireActivity throws if the fragment
        // is detached.
        val activity = listingFragment.requireActivity()
        if(isNetworkAvailable(StickersApplication.mApplication)) {
            listingFragment.mySubscriptionsViewModel.loadMore()
        } else {
            showAlert(activity,
                activity.getString(R.string.connect_lost_message),
                activity.getString(R.string.ok_title),
                activity.getString(R.string.connection_lost),
                null, null
            )
        }
    }
}
