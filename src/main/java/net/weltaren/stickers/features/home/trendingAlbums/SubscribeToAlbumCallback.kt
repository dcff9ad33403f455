/*
 * Turns the result of an album subscription request into updates on the trending albums screen.
 * The callback gets a ResourceObserver and registers one handler each for loading, success and
 * failure. The position and album are fixed when the callback is built, so the row update and the
 * analytics event refer to the item chosen when the request started.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import android.app.Activity
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.UpshotAlbumSubscriptionAction
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.postAlbumSubscriptionEvent
import net.weltaren.stickers.features.base.lifecycleActivity

class SubscribeToAlbumCallback(val fragment: TrendingAlbumListingFragment,val position:Int,val album: TrendingAlbum) : (ResourceObserver<AlbumSubscription>) -> Unit {
    override fun invoke(observer: ResourceObserver<AlbumSubscription>) {
        observer.onLoading {
            // Each of the other two handlers dismisses this dialog as its first step.
            fragment.progressDialogHelper.showLoadingDialog(fragment.requireContext())
        }
        observer.onSuccess { data, message ->
            fragment.progressDialogHelper.dismissProgressDialog()
            // The row at the captured position gets true here and false on failure, so the adapter
            // shows how the request ended.
            fragment.trendingAlbumsAdapter.updateItem(position, true)
            // Skipped when lifecycleActivity is null.
            fragment.lifecycleActivity?.setResult(Activity.RESULT_OK)
            postAlbumSubscriptionEvent(
                album.id,
                album.name.toString(),
                UpshotAlbumType.B2C.name,
                UpshotAlbumSubscriptionAction.Subscribe)
            // One refresh broadcast goes out per tag before the popup check runs.
            sendRefreshBroadCast(RefreshTags.MY_SUBSCRIPTIONS)
            sendRefreshBroadCast(RefreshTags.STORE)
            // The returned subscription data is passed on last, after the row, the result and the
            // broadcasts are done.
            fragment.checkAndShowSubscriptionPopup(data)
        }
        observer.onFailure { data, message ->
            fragment.progressDialogHelper.dismissProgressDialog()
            fragment.trendingAlbumsAdapter.updateItem(position, false)
            // The alert appears only when the failure carries a message. With null data, the
            // handler only dismisses the dialog and resets the row.
            data?.let { fragment.requireActivity().showAlert(it, fragment.getString(R.string.ok_title)) }
        }
    }
}
