/*
 * Fetches one page of templates for the select-template screen and reports the result to the
 * Consuming callback. If the application reports a network connection, it observes the Repository
 * request with the activity as lifecycle owner and forwards success or failure. Otherwise it makes
 * no request, shows a connection-lost alert and reports failure at once.
 */
package net.weltaren.stickers.features.selectTemplate

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.templateList.Template

class SelectTemplateInteractor(var activity: Activity,var consuming: SelectTemplateContract.Consuming):
    SelectTemplateContract.Interacting {
    override fun templatesList(page: Int, limit: Int) {
        val context = activity
        val isNet = StickersApplication.mApplication.isNetworkAvailable()
        if (isNet) {
            // Repository.getTemplates takes limit before page, the reverse of this method's
            // parameters. The activity is cast to AppCompatActivity so it can serve as the
            // observer's lifecycle owner.
            Repository.getTemplates(limit, page).observe(activity as AppCompatActivity,
                ResourceObserver.getObserver<ArrayList<Template>> {
                    // The server message is ignored; only the parsed list, which may be null, is
                    // passed on.
                    onSuccess { `object`, msg ->
                        consuming.templateListSuccess(`object`)
                    }
                    // The error text goes to the presenter, which shows it to the user when it is
                    // not null.
                    onFailure { e, throwable ->
                        consuming.templateListFailure(e)
                    }
                })
        } else {
            // Without a network connection, no request is made; the failure callback, with no
            // message, dismisses the caller's loading dialog.
            var mess = context.getString(R.string.connect_lost_message)
            var title = context.getString(R.string.ok_title)
            val ERROR_TITLE = context.getString(R.string.connection_lost)
            showAlert(context, mess, title, ERROR_TITLE, null, null)
            consuming.templateListFailure(null)
        }
    }

    override fun unregister() {
    }
}
