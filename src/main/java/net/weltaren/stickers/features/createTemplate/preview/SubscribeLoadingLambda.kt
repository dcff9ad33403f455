/*
 * Loading handler for the subscription observer setup that shows the activity's progress dialog
 * through its progressDialogHelper.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.utilities.extensions.showLoadingDialog

 class SubscribeLoadingLambda(private val outer: AlbumSubscriptionObserverSetup) : () -> Unit {
    override fun invoke() {
        outer.activity.progressDialogHelper.showLoadingDialog(outer.activity)
    }
}
