/*
 * Shows the progress dialog and alerts for one accept, reject or cancel request call, and the
 * fragment hands it a ResourceObserver. Loading shows the wait dialog. Success and failure both
 * dismiss it first, then show the returned message if there is one.
 */
package net.weltaren.stickers.features.home.swap.fragments

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert

class AcceptRejectCancelObserver(private val fragment: FriendsGroupFragment, private val id: Long,private val status: String) :
    (ResourceObserver<Unit>) -> Unit {

    override fun invoke(observer: ResourceObserver<Unit>) {

        observer.onLoading { fragment.progressDialogHelper.showProgressDialog(fragment.requireContext(),fragment.getString(R.string.please_wait)) }

        observer.onSuccess { t, u ->

            fragment.progressDialogHelper.dismissProgressDialog()

            u?.let {

                fragment.requireActivity().showAlert(
                    it,fragment.getString(R.string.ok_title))
                {
                    // Both request lists are reloaded only when the alert callback passes true. A
                    // null message skips both the alert and the reload.
                    if (it) {
                        fragment.getGroupRequestSent()
                        fragment.getGroupRequestRecived()
                    }
                }
            }
        }

        observer.onFailure { msg, error ->
            fragment.progressDialogHelper.dismissProgressDialog()
            msg?.let {
                fragment.requireActivity().showAlert(
                    it,fragment.getString(R.string.ok_title))
            }

        }
    }
}
