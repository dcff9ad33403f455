/*
 * Shows a please-wait progress dialog while a free-coin claim is pending; the success and failure
 * handlers dismiss it.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R

class ClaimFreeCoinsLoading(private val observer: ClaimFreeCoinsObserver) : () -> Unit {
    override operator fun invoke() {
        observer.fragment.progressDialogHelper.showProgressDialog(
            observer.fragment.requireContext(),
            observer.fragment.getString(R.string.please_wait)
        )
    }
}
