/*
 * Closes the progress dialog and alerts with the failure message if present; unlike the list
 * failure handlers, it hides no views.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class WhatsHappeningFailureHandler(private val setup: WhatsHappeningObserverSetup) : (String?, Throwable?) -> Unit {
    override fun invoke(s: String?, e: Throwable?) {
        setup.fragment.progressDialogHelper.dismissProgressDialog()
        s?.let { showAlert(setup.fragment.requireActivity(), it, setup.fragment.getString(R.string.ok_title)) }
    }
}
