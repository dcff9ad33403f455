/*
 * Acts on the user's answer to an unsubscribe confirmation for one trending album. With a yes and
 * a network connection, it asks the view model to unsubscribe and observes the result. A loading
 * dialog shows while the request is pending. On success the row is updated, an analytics event is
 * posted, the activity result is set and a refresh is broadcast. On failure the row is reset and
 * any message is shown. When offline, only a connection-lost alert appears.
 */
package net.weltaren.stickers.features.home.trendingAlbums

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

internal class UnsubscribeAlbumHandler(
    private val fragment: TrendingAlbumListingFragment,
    private val trendingAlbum: TrendingAlbum,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        // A false answer does nothing.
        if (confirmed) {
            val mActivity = fragment.requireActivity()
            if (StickersApplication.mApplication.isNetworkAvailable()) {
                // The activity, not the fragment, is the lifecycle owner, so updates arrive while
                // the activity is started.
                fragment.trendingAlbumsViewModel.unsubscribeToAlbum(trendingAlbum.id)
                    .observe(
                        fragment.requireActivity(),
                        ResourceObserver.getObserver<Unit> {

                            onLoading {
                                fragment.progressDialogHelper.showLoadingDialog(fragment.requireContext())
                            }


                            onSuccess { _, _ ->
                                fragment.progressDialogHelper.dismissProgressDialog()
                                // The row at position gets false here and true on failure, using
                                // the index captured when this handler was built.
                                fragment.trendingAlbumsAdapter.updateItem(position, false)
                                // If name is null, toString sends the text null.
                                postAlbumSubscriptionEvent(
                                    trendingAlbum.id,
                                    trendingAlbum.name.toString(),
                                    UpshotAlbumType.B2C.name,
                                    UpshotAlbumSubscriptionAction.UnSubscribe
                                )
                                // lifecycleActivity can be null, in which case no result is set.
                                fragment.lifecycleActivity?.setResult(Activity.RESULT_OK)
                                // Broadcasts a refresh for the four tags below.
                                sendRefreshBroadCast(
                                    RefreshTags.STORE,
                                    RefreshTags.SWAP_IOFFERED,
                                    RefreshTags.SWAP_IGOT,
                                    RefreshTags.MY_SUBSCRIPTIONS
                                )
                            }

                            // The Throwable is ignored, and a null message shows no alert.
                            onFailure { msg, _ ->
                                fragment.progressDialogHelper.dismissProgressDialog()
                                fragment.trendingAlbumsAdapter.updateItem(position, true)
                                if (msg != null) {
                                    showAlert(
                                        fragment.requireActivity(),
                                        msg,
                                        fragment.getString(R.string.ok_title)
                                    )
                                }
                            }
                        })
            } else {
                // No request is made offline. The alert uses three string resources and passes
                // null for the last two arguments.
                showAlert(
                    mActivity,
                    mActivity.getString(R.string.connect_lost_message),
                    mActivity.getString(R.string.ok_title),
                    mActivity.getString(R.string.connection_lost),
                    null,
                    null
                )
            }
        }
    }
}
