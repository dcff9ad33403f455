/*
 * Handles a failed continue-playing request by clearing the loaders, showing an alert for any
 * message, and removing the whole continue-playing row, so no empty section is left on the home
 * screen.
 */
package net.weltaren.stickers.features.home.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.helper.customviews.OnlyVerticalSwipeRefreshLayout
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert

class ContinuePlayingFailure(private val observer: ContinuePlayingObserver) :
    (String?, Throwable?) -> Unit {
    /**
     * Dismisses both loaders, the progress dialog and the pull-to-refresh spinner.
     */
    override operator fun invoke(msg: String?, throwable: Throwable?) {
        observer.fragment.progressDialogHelper.dismissProgressDialog()
        observer.fragment.requireView()
            .findViewById<OnlyVerticalSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()

        // No alert appears when the message is null, but the row is still hidden.
        if (msg != null) {
            showAlert(
                observer.fragment.requireActivity(),
                msg,
                observer.fragment.getString(R.string.ok_title)
            )
        }

        // The list and the contiTv and seeAllTv text views are hidden together; hiding only the
        // list would leave those texts above nothing.
        observer.fragment.requireView().findViewById<RecyclerView>(R.id.continueRv).visibility =
            View.GONE
        observer.fragment.requireView().findViewById<CustomFontTextview>(R.id.contiTv).visibility =
            View.GONE
        observer.fragment.requireView().findViewById<CustomFontTextview>(R.id.seeAllTv).visibility =
            View.GONE

    }
}
