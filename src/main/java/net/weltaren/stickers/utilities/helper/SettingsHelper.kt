/*
 * Loads settings through Repository and delivers them to a caller-supplied callback while a
 * progress dialog is shown. When no network is available, no request is made, a connection-lost
 * alert appears, and completion is never called.
 */
package net.weltaren.stickers.utilities.helper

import androidx.appcompat.app.AppCompatActivity

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.home.more.model.Settings
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.network.Repository

fun getSettings(activity: AppCompatActivity, completion: (settings: Settings?)->Unit
) {
    val progressDialogHelping: ProgressDialogHelping = ProgressDialogHelper()
    if(isNetworkAvailable(StickersApplication.mApplication)) {

        // The observer is bound to the activity's lifecycle, so results stop arriving once the
        // activity is destroyed.
        Repository.getSettings().observe(activity, ResourceObserver.getObserver {

            onLoading { progressDialogHelping.showProgressDialog(activity,activity.getString(R.string.please_wait)) }

            // On failure the dialog is closed and an alert is shown only if a message exists.
            // completion is not called, so callers get no signal of the failure.
            onFailure { message, callBack ->
                progressDialogHelping.dismissProgressDialog()
                message?.let { showAlert(activity,it,activity.getString(R.string.ok_title))
                }
            }

            onSuccess { settings,message ->
                progressDialogHelping.dismissProgressDialog()
                completion(settings)
            }
        })
    }
    else {
        showAlert(activity,
            activity.getString(R.string.connect_lost_message),activity.getString(R.string.ok_title),activity.getString(R.string.connection_lost), null,null)
    }
}
