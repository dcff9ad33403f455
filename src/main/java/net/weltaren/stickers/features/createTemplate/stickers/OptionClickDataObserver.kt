/*
 * Acts as a function over a category-list resource observer. Success goes to a
 * CategorySuccessHandler wrapping an OptionClickObserver for the activity. Failure dismisses the
 * progress dialog and alerts the message.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert

class OptionClickDataObserver(private val activity: AddStickersActivity) : (ResourceObserver<ArrayList<AssetCategory>>) -> Unit {
    override fun invoke(observer: ResourceObserver<ArrayList<AssetCategory>>) {
        observer.onSuccess(CategorySuccessHandler(OptionClickObserver(activity)))
        observer.onFailure { message: String?, e: Throwable? ->
            activity.progressDialogHelper.dismissProgressDialog()
            // A null message still dismisses the dialog but shows no alert.
            if (message != null) {
                activity.showAlert(message, activity.getString(R.string.ok_title))
            }
        }
    }
}
