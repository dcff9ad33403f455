/*
 * Handles a successful album subscription by closing the progress dialog, toasting any message,
 * updating the activity's subscribe status and pager, posting a subscribe event, broadcasting a
 * refresh to home and store, and finally passing the subscription to the popup check.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.upshot.UpshotAlbumSubscriptionAction
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.postAlbumSubscriptionEvent

 class SubscribeSuccessLambda(private val outer: AlbumSubscriptionObserverSetup) :
    (AlbumSubscription?, String?) -> Unit {
    override fun invoke(subscription: AlbumSubscription?, message: String?) {
        outer.activity.progressDialogHelper.dismissProgressDialog()
        message?.let { toast(it) }
        outer.activity.notifySubscribeStatus(outer.activity.album)
        outer.activity.setUpPagerBasedOnType()
        // The event always reports the album as B2C with the Subscribe action.
        postAlbumSubscriptionEvent(
            outer.activity.album.id,
            outer.activity.album.name,
            UpshotAlbumType.B2C.name,
            UpshotAlbumSubscriptionAction.Subscribe
        )
        sendRefreshBroadCast(RefreshTags.HOME, RefreshTags.STORE)
        // Runs last with a possibly null subscription, after the UI updates and refresh broadcast.
        outer.activity.checkAndShowSubscriptionPopup(subscription)
    }
}
