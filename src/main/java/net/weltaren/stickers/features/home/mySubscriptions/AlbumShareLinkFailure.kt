/*
 * Runs when an album share link cannot be produced: it always dismisses the share progress dialog,
 * then shows the returned message in an alert only if one exists.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class AlbumShareLinkFailure(private val listingFragment: MySubscriptionListingFragment): (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, t: Throwable?) {
        listingFragment.progressDialogHelper.dismissProgressDialog()
        if (message != null) {
            showAlert(listingFragment.requireActivity(), message, listingFragment.getString(R.string.ok_title))
        }
    }
}
