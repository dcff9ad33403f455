/*
 * Receives the result of creating an album share link. It dismisses the progress dialog that
 * ShowAlbumShareProgress opened, then passes a non-empty link, the cover image file and the album
 * to the fragment's shareAlbumLink.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import java.io.File
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.utilities.helper.showAlert

class AlbumShareLinkSuccess(
    private val listingFragment: MySubscriptionListingFragment,
    private val albumCoverImage: File?,
    private val mySubscribedAlbum: MySubscription
): (String?, String?) -> Unit {
    override fun invoke(
        dynamicLink: String?,
        message: String?
    ) {
        listingFragment.progressDialogHelper.dismissProgressDialog()
        // A null link ends the call after the dialog is dismissed, with no alert and no share.
        if (dynamicLink != null) {
            // An empty link means no link was created; show the returned message instead
            if (dynamicLink.isEmpty()) {
                showAlert(listingFragment.requireActivity(), message.toString(), listingFragment.getString(R.string.ok_title))
             } else
            {
                listingFragment.shareAlbumLink(dynamicLink, albumCoverImage, mySubscribedAlbum)
            }
        }
    }
}
