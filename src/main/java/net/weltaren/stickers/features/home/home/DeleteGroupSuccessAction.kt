/*
 * Finishes a successful group deletion by dismissing the progress dialog, then showing the
 * returned message in an alert.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.features.base.getLifecycleActivity

internal class DeleteGroupSuccessAction(
    private val observer: DeleteGroupObserver
) : (Unit?, String?) -> Unit {
    override fun invoke(unit: Unit?, message: String?) {
        observer.fragment.progressDialogHelper.dismissProgressDialog()
        // With a null message no alert appears, so the group list is not reloaded and the fragment
        // stays open.
        message?.let {
            observer.fragment.requireActivity().showAlert(
                message = it,
                positiveButton = observer.fragment.getString(R.string.ok_title),
            ) { confirmed ->
                if (confirmed) {
                    // Only a HomeActivity host reloads its friends groups; the fragment is
                    // dismissed after a confirmed alert either way.
                    if (observer.fragment.getLifecycleActivity() is HomeActivity)
                        (observer.fragment.getLifecycleActivity() as HomeActivity).loadFriendsGroup()
                    observer.fragment.dismiss()
                }
            }
        }
    }
}
