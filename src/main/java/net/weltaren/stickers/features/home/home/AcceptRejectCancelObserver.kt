/*
 * Handles the stages of a request that returns no data for HomeFragment. Each stage callback is
 * registered on the ResourceObserver passed to invoke. Loading opens the fragment's shared
 * progress dialog, and the success and failure callbacks close it.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert

class AcceptRejectCancelObserver(private val fragment: HomeFragment, private val id: Long, private val status: String) : (ResourceObserver<Unit>) -> Unit {
    override fun invoke(resourceObserver: ResourceObserver<Unit>) {
        resourceObserver.onLoading {
            fragment.progressDialogHelper.showProgressDialog(fragment.requireContext(), fragment.getString(R.string.please_wait))
        }
        resourceObserver.onSuccess { _, _ ->
            fragment.progressDialogHelper.dismissProgressDialog()
            // Runs only after the dialog is closed, so the fragment reloads its data once the
            // request has finished.
            fragment.refresh()
        }
        resourceObserver.onFailure { message, _ ->
            fragment.progressDialogHelper.dismissProgressDialog()
            // A failure with a null message closes the dialog silently.
            if (message != null)
                fragment.requireActivity().showAlert(message, fragment.getString(R.string.ok_title))
        }
    }

}
