/*
 * Shows the activity's loading dialog while a promo code claim is in progress; the success and
 * failure handlers dismiss it.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.utilities.extensions.showLoadingDialog

internal class ClaimRequestLoadingHandler(private val setup: ClaimRequestObserverSetup) : () -> Unit {
    override fun invoke() {
        setup.activity.progressDialogHelper.showLoadingDialog(setup.activity)
    }

}
