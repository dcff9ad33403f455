/*
 * Handles the result of subscribing to one album from the recommended list. While the request
 * runs, a loading dialog is shown; on either outcome the dialog is dismissed and the adapter item
 * at the stored position is set to true or false. Success also sets the host activity's result to
 * OK, posts a subscription event, sends refresh broadcasts for subscriptions and store, and passes
 * the subscription to the fragment's popup check; failure shows any message in an alert.
 */
package net.weltaren.stickers.features.recommendedAlbums

import android.app.Activity
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.upshot.UpshotAlbumSubscriptionAction
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.postAlbumSubscriptionEvent
import net.weltaren.stickers.features.base.lifecycleActivity

/**
 * The position must still point at trendingAlbum's row when the result arrives, because the
 * adapter is updated by index.
 */
class SubscribeToAlbumCallback(
    private val fragment: RecommendedAlbumListingFragment,
    private val position: Int,
    private val trendingAlbum: TrendingAlbum
) : (ResourceObserver<AlbumSubscription>) -> Unit {

    override fun invoke(result: ResourceObserver<AlbumSubscription>) {
        result.onLoading {
            fragment.progressDialogHelper.showLoadingDialog(fragment.requireContext())
        }

        result.onSuccess { it, _ ->
            fragment.progressDialogHelper.dismissProgressDialog()
            fragment.trendingAlbumsAdapter.updateItem(position, true)
            fragment.lifecycleActivity?.setResult(Activity.RESULT_OK)
            postAlbumSubscriptionEvent(
                trendingAlbum.id,
                trendingAlbum.name.toString(),
                UpshotAlbumType.B2C.name,
                UpshotAlbumSubscriptionAction.Subscribe
            )
            sendRefreshBroadCast(RefreshTags.MY_SUBSCRIPTIONS)
            sendRefreshBroadCast(RefreshTags.STORE)
            fragment.checkAndShowSubscriptionPopup(it)
        }

        result.onFailure { message, _ ->
            fragment.progressDialogHelper.dismissProgressDialog()
            fragment.trendingAlbumsAdapter.updateItem(position, false)

            // A null message shows no alert, so only the dialog dismissal and the item reset
            // happen.
            message?.let {
                fragment.requireActivity().showAlert(message, fragment.getString(R.string.ok_title))
            }
        }
    }
}
