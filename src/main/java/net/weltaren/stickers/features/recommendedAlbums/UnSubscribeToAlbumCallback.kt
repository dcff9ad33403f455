/*
 * Acts on the user's answer to an unsubscribe prompt for one album row. A refusal does nothing.
 * Offline, it shows a connection-lost alert. Otherwise it asks the view model to unsubscribe and
 * observes the result. While loading, a progress dialog is shown, and both success and failure
 * dismiss it. Success marks the row at position as unsubscribed, posts an album subscription
 * event, sets the activity result to OK and broadcasts a refresh to four tags. Failure marks the
 * row as subscribed again and shows the error message.
 */
package net.weltaren.stickers.features.recommendedAlbums

import android.app.Activity
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.UpshotAlbumSubscriptionAction
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.postAlbumSubscriptionEvent
import net.weltaren.stickers.features.base.lifecycleActivity

/**
 * position is the adapter index captured when the callback is built, and every later row update
 * goes to that index.
 */
internal class UnSubscribeToAlbumCallback(
    private val fragment: RecommendedAlbumListingFragment,
    private val trendingAlbum: TrendingAlbum,
    private val position: Int
) :
    (Boolean) -> Unit {

    /**
     * allow is false when the user declines, and then no request is made.
     */
    override fun invoke(allow: Boolean) {
        if (allow) {
            fragment.requireActivity().run {
                // The network check uses the application object rather than the activity.
                if (isNetworkAvailable(StickersApplication.mApplication)) {

                    // The result is observed with the fragment's view as lifecycle owner, so updates
                    // arrive only while the fragment's view lives.
                    fragment.trendingAlbumsViewModel.unsubscribeToAlbum(trendingAlbum.id).observe(fragment.viewLifecycleOwner,
                        ResourceObserver.getObserver<Unit> {
                            // The dialog is shown through the fragment's progressDialogHelper, so
                            // the success and failure branches below can dismiss the same dialog.
                            onLoading {
                                fragment.progressDialogHelper.showLoadingDialog(fragment.requireContext())
                            }
                            onSuccess { response, message ->
                                fragment.progressDialogHelper.dismissProgressDialog()
                                // The row is set to false here and to true on failure, so the flag
                                // follows the final subscription state.
                                fragment.trendingAlbumsAdapter.updateItem(position, false)
                                // The event carries the album's id, its name as a string, the B2C
                                // album type and the UnSubscribe action.
                                postAlbumSubscriptionEvent(
                                    trendingAlbum.id,
                                    trendingAlbum.name.toString(),
                                    UpshotAlbumType.B2C.name,
                                    UpshotAlbumSubscriptionAction.UnSubscribe
                                )
                                // When lifecycleActivity is null, no result is set but the
                                // broadcast below still goes out.
                                fragment.lifecycleActivity?.setResult(Activity.RESULT_OK)
                                // The broadcast names the store, both swap lists and
                                // my-subscriptions as screens to refresh.
                                sendRefreshBroadCast(
                                    RefreshTags.STORE,
                                    RefreshTags.SWAP_IOFFERED,
                                    RefreshTags.SWAP_IGOT,
                                    RefreshTags.MY_SUBSCRIPTIONS
                                )
                            }
                            onFailure { message, error ->
                                fragment.progressDialogHelper.dismissProgressDialog()
                                // Writing true back restores the row as subscribed, since the
                                // unsubscribe did not go through.
                                fragment.trendingAlbumsAdapter.updateItem(position, true)
                                message?.let {
                                    fragment.requireActivity().showAlert(
                                        it,
                                        fragment.getString(R.string.ok_title)
                                    )
                                }
                            }
                        })
                } else {
                    // Offline, an alert titled with the connection-lost string is shown, and the
                    // two trailing arguments are passed as null.
                    this.showAlert(
                        getString(R.string.connect_lost_message),
                        getString(R.string.ok_title), getString(R.string.connection_lost), null, null
                    )
                }
            }
        }

    }
}
