/*
 * Acts on the answer to an unsubscribe confirmation for one subscription. When confirmed and
 * online, it asks the repository to unsubscribe and observes the result with the fragment as
 * lifecycle owner, turning loading, success and failure into a progress dialog, a list update or
 * an alert. Success also removes the item from the fragment's adapter and broadcasts refresh tags
 * for home, store and both swap lists.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.Repository

class UnsubscribeCallback(
    private val fragment: MySubscriptionListingFragment,
    private val mySubscription: MySubscription
) : (Boolean) -> Unit {

    override fun invoke(isConfirm: Boolean) {
        if (isConfirm) {
            val activity = fragment.requireActivity()
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                // The id is force-unwrapped, so a subscription without an id throws before any
                // request is sent.
                Repository.unsubscribeToAlbum(
                    mySubscription.id!!
                )
                    .observe(
                        fragment,
                        ResourceObserver.getObserver<Unit> {
                            // The progress dialog shown here is dismissed in both the success and
                            // failure branches.
                            onLoading {
                                fragment.progressDialogHelper.showProgressDialog(
                                    activity,
                                    fragment.getString(R.string.loading_data)
                                )
                            }

                            onSuccess { _, successMsg ->
                                fragment.progressDialogHelper.dismissProgressDialog()

                                // A null message gives an empty toast text rather than skipping
                                // the toast.
                                toast(successMsg ?: "")

                                fragment.myMySubscriptionsAdapter.removeItem(mySubscription.id)

                                // Removing the last item, e.g. going from one subscription to
                                // zero, shows the empty message, hides the list and calls
                                // gotoSubscribe.
                                if (fragment.myMySubscriptionsAdapter.arrayList.size == 0) {
                                    fragment.requireView().findViewById<CustomFontTextview>(R.id.emptyMsgView).visibleView()
                                    fragment.mySubscriptionsRecyclerView?.invisibleView()
                                    fragment.gotoSubscribe()
                                }
                                // Sent on every success, whether or not the list became empty.
                                sendRefreshBroadCast(
                                    RefreshTags.HOME,
                                    RefreshTags.STORE,
                                    RefreshTags.SWAP_IOFFERED,
                                    RefreshTags.SWAP_IGOT
                                )
                            }

                            onFailure { errorMsg, _ ->
                                fragment.progressDialogHelper.dismissProgressDialog()
                                // A null error message dismisses the dialog without any alert.
                                errorMsg?.let {
                                    activity.showAlert(
                                        it,
                                        fragment.getString(R.string.ok_title)
                                    )
                                }
                            }
                        }
                    )
            } else {
                // No request is made offline; only the alert with the connection-lost title is
                // shown.
                activity.showAlert(
                    activity.getString(R.string.connect_lost_message),
                    activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost),
                    null,
                    null
                )
            }
        }
    }
}
