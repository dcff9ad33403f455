/*
 * Shows the fragment's please-wait progress dialog while the share link loads; the success and
 * failure handlers dismiss it.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import net.weltaren.stickers.R

internal class FetchAlbumShareLinkLoading(private val observer: FetchAlbumShareLinkObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.progressDialogHelper.showProgressDialog(observer.fragment.requireActivity(), observer.fragment.getString(
                R.string.please_wait))
    }
}
