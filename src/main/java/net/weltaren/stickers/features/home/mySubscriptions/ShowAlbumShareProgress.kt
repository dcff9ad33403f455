/*
 * Shows a progress dialog with the please-wait text while an album share link is made; the success
 * and failure handlers dismiss it.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import net.weltaren.stickers.R

class ShowAlbumShareProgress(private val listingFragment: MySubscriptionListingFragment): () -> Unit {
    override fun invoke() {
        listingFragment.progressDialogHelper.showProgressDialog(
            listingFragment.requireActivity(), listingFragment.getString(R.string.please_wait))
    }
}
