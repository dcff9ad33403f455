/*
 * Shows a please-wait progress dialog while the free-coin claim is loading; the success and
 * failure handlers dismiss it.
 */
package net.weltaren.stickers.features.home.store.fragments

import net.weltaren.stickers.R

internal class ClaimFreeCoinsLoading(private val observer: ClaimFreeCoinsObserver) : Function0<Unit> {
    override fun invoke() {
        observer.fragment.run {
            progressDialogHelper.showProgressDialog(requireContext(), getString(R.string.please_wait))
        }
    }
}
