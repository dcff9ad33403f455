/*
 * Shows a please-wait progress dialog on the observer's activity as the invite-link loading step.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R

class InviteLinkLoading(private val observer: InviteLinkObserver) : () -> Unit {
    override fun invoke() {
        observer.activity.progressDialogHelper.showProgressDialog(
            observer.activity,
            observer.activity.getString(R.string.please_wait)
        )
    }
}
