/*
 * Shows the fragment's progress dialog with a please-wait text while a group deletion loads; the
 * success and failure actions dismiss it.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R

internal class DeleteGroupLoadingAction(
    private val observer: DeleteGroupObserver
) : () -> Unit {
    override fun invoke() {
        observer.fragment.progressDialogHelper.showProgressDialog(
            observer.fragment.requireContext(),
            observer.fragment.getString(R.string.please_wait)
        )
    }
}
