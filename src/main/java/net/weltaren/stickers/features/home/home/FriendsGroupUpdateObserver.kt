/*
 * Turns the loading, success and failure states of a friends-group request into UI on the owning
 * fragment. While loading it shows a progress dialog, and either outcome hides it and shows the
 * message in an alert. The class is itself a function that takes the observer and registers all
 * three handlers.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.JsonObject

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.features.base.getLifecycleActivity

class FriendsGroupUpdateObserver(private val fragment: FriendsGroupCreateFragment,
                                 private val bodyJson: JsonObject) :
    Function1<ResourceObserver<List<FriendsSearchSuggestion>>, Unit> {
    override operator fun invoke(observer: ResourceObserver<List<FriendsSearchSuggestion>>) {
        observer.onLoading {
            // The fragment's shared helper shows the dialog, so each outcome branch must dismiss
            // it through that same helper.
            fragment.progressDialogHelper.showProgressDialog(fragment.requireContext(),
                fragment.getString(R.string.please_wait)
            )
        }

        observer.onSuccess { data, message ->
            fragment.progressDialogHelper.dismissProgressDialog()

            // The home refresh and the dismiss run only after the user confirms the alert, so a
            // success with a null message leaves this screen open.
            message?.let {
                showAlert(
                    fragment.requireActivity(), it, fragment.getString(R.string.ok_title)
                ) {
                    // Refresh Home Screen
                    if (fragment.getLifecycleActivity() is HomeActivity) {
                        (fragment.getLifecycleActivity() as HomeActivity).loadFriendsGroup()
                    }

                    // Close Current Screen
                    fragment.dismiss()
                }
            }
        }

        // On failure the fragment stays open, and a null message only hides the progress dialog.
        observer.onFailure { message, _ ->
            fragment.progressDialogHelper.dismissProgressDialog()
            message?.let {
                showAlert(fragment.requireActivity(), it, fragment.getString(R.string.ok_title))
            }
        }
    }
}
