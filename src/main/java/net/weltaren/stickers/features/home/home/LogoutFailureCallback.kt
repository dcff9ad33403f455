/*
 * Builds the logout failure handler, which closes the progress dialog and shows any error message
 * in an alert with an OK button.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.showAlert

fun logoutFailureCallback(
    homeActivity: HomeActivity,
    progressDialogHelper: ProgressDialogHelping
): (String?, Throwable?) -> Unit = { s: String?, _: Throwable? ->
    progressDialogHelper.dismissProgressDialog()
    s?.let {
        homeActivity.showAlert(
            it,
            homeActivity.getString(R.string.ok_title)
        )
    }
}
