/*
 * Failure path for the subscribed-albums request. It dismisses the parent fragment's progress
 * dialog, then shows an alert with an OK button only when a message is present.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class SubscribedAlbumsFailureCallback(private val parent: SubscribedAlbumsFirstObserver):(String?, Throwable?) -> Unit{
    override fun invoke(msg: String?, err: Throwable?) {
        parent.fragment.progressDialogHelper.dismissProgressDialog()
        msg?.apply {
            showAlert(parent.fragment.requireActivity(),msg,parent.fragment.getString(R.string.ok_title))
        }
    }
}
