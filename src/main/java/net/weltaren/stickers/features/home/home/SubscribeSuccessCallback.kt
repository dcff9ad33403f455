/*
 * On a successful subscription, closes the progress dialog and refreshes the home fragment,
 * whatever subscription data or message came back.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription

class SubscribeSuccessCallback(private val fragment: HomeFragment) : (AlbumSubscription?, String?) -> Unit {
    override fun invoke(data: AlbumSubscription?, message: String?) {
        fragment.progressDialogHelper.dismissProgressDialog()
        fragment.refresh()
    }
}
