package net.weltaren.stickers.features.login

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

/**
 * Dismisses the progress dialog and shows the message if there is one; the throwable is ignored.
 */
class SocialLoginFailureHandler(private val outer: SocialLoginObserverConfig) : (String?, Throwable?) -> Unit{

    override fun invoke(msg: String?, t: Throwable?) {
        outer.outer.outer.progressDialogHelper.dismissProgressDialog()
        msg?.let { showAlert(outer.outer.outer, it, outer.outer.outer.getString(R.string.ok_title)) }
    }
}
