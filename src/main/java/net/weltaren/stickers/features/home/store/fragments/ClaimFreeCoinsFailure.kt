/*
 * After a failed free-coin claim, closes the progress dialog and shows the error text with an OK
 * button.
 */
package net.weltaren.stickers.features.home.store.fragments

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class ClaimFreeCoinsFailure(
    private val observer: ClaimFreeCoinsObserver
) : Function2<String?, Throwable?, Unit> {
    override fun invoke(s: String?, e: Throwable?) {
        observer.fragment.apply {
            progressDialogHelper.dismissProgressDialog()
            // No alert appears when the message is null.
            s?.let {
                requireActivity()
                    .showAlert(s, getString(R.string.ok_title))
            }
        }
    }
}
