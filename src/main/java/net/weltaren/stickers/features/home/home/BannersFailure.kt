/*
 * Handles a failed banner request by closing the progress dialog, showing the supplied message in
 * an alert when there is one, and removing the banner pager from the layout.
 */
package net.weltaren.stickers.features.home.home

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class BannersFailure(private val observer: BannersObserver) : (String?, Throwable?) -> Unit {
    override operator fun invoke(msg: String?, throwable: Throwable?) {
        observer.fragment.progressDialogHelper.dismissProgressDialog()

        // A null message skips the alert, but the pager is hidden either way.
        if (msg != null) {
            showAlert(
                observer.fragment.requireActivity(),
                msg,
                observer.fragment.getString(R.string.ok_title)
            )
        }
        observer.fragment.requireView().findViewById<ViewPager2>(R.id.bannerVp).visibility =
            View.GONE
    }
}
