/*
 * Registers progress, refresh and error-alert callbacks for a request that returns no data. It is
 * used as a function value on HomeFragment's ResourceObserver, so the loading dialog opened here
 * is closed on either outcome.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert

class AcceptRequestObserver(private val fragment: HomeFragment, private val id: Int) : (ResourceObserver<Unit>) -> Unit {
    override fun invoke(resourceObserver: ResourceObserver<Unit>) {
        resourceObserver.onLoading {
            fragment.progressDialogHelper.showProgressDialog(fragment.requireContext(), fragment.getString(R.string.please_wait))
        }
        resourceObserver.onSuccess { _, _ ->
            fragment.progressDialogHelper.dismissProgressDialog()
            // A successful request reloads the fragment's data so that the change shows up.
            fragment.refresh()
        }
        resourceObserver.onFailure { message, _ ->
            fragment.progressDialogHelper.dismissProgressDialog()
            // The alert appears only when the failure carries a message.
            if (message != null)
                fragment.requireActivity().showAlert(message, fragment.getString(R.string.ok_title))
        }
    }

}
