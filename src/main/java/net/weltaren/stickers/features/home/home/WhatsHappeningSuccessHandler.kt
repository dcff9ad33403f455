/*
 * On success it closes the progress dialog and the swipe-refresh indicator, then passes the data
 * to the fragment's userPanelUi and shows the shadow view.
 */
package net.weltaren.stickers.features.home.home

import android.view.View
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.store.model.WhatsHappeningData
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.helper.customviews.OnlyVerticalSwipeRefreshLayout

class WhatsHappeningSuccessHandler(private val setup: WhatsHappeningObserverSetup) : (WhatsHappeningData?, String?) -> Unit {
    override fun invoke(data: WhatsHappeningData?, s: String?) {
        setup.fragment.progressDialogHelper.dismissProgressDialog()
        val srlMainActivity = setup.fragment.requireView().findViewById<OnlyVerticalSwipeRefreshLayout>(R.id.swipeRefreshLayout)
        srlMainActivity?.hideProgress()
        // Null data leaves the panel and shadow view as they were; the progress indicators are
        // cleared either way.
        data?.let {
            setup.fragment.userPanelUi(it)
            setup.fragment.requireView().findViewById<View>(R.id.shadowView).visibility = View.VISIBLE
        }
    }
}
