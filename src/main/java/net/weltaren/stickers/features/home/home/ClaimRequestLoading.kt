/*
 * Shows the activity's loading dialog while a claim request runs; the success and failure handlers
 * both dismiss it.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.utilities.extensions.showLoadingDialog

internal class ClaimRequestLoading(
    private val observer: ClaimRequestObserver
) : Function0<Unit> {
    override fun invoke() {
        observer.activity.progressDialogHelper.showLoadingDialog(observer.activity)
    }
}
