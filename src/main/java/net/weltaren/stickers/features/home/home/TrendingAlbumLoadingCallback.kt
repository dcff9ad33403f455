/*
 * Shows the fragment's progress dialog while a trending album subscription loads; the success and
 * failure handlers dismiss it.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.utilities.extensions.showLoadingDialog

internal class TrendingAlbumLoadingCallback(private val observer: TrendingAlbumObserver) :
    (() -> Unit) {
    override fun invoke() {
        observer.apply {
            fragment.progressDialogHelper.showLoadingDialog(fragment.requireContext())
        }
    }
}
