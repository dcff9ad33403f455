/*
 * Handles a load-more request for the digital orders list: with network it asks the fragment's
 * view model for the next page, otherwise it shows a connection-lost alert and loads nothing.
 */
package net.weltaren.stickers.features.home.more

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert

class MyOrdersFragmentMyDigitalOrdersLoadMoreListener(val fragment: MyOrdersFragment) : OnLoadMoreListener {

    override fun onLoadMore() {
        val activity = fragment.requireActivity()
        // Connectivity is checked against the application context, while the alert is shown from
        // the fragment's activity.
        val context = StickersApplication.mApplication
        if (isNetworkAvailable(context)) {
            fragment.myOrdersViewModel.loadMoreDigitalOrders()
        } else {
            activity.showAlert(
                    activity.getString(R.string.connect_lost_message),
                    activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost),
                    null,
                    null)
        }
    }
}
