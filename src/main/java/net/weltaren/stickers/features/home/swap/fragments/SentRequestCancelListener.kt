/*
 * Handles the cancel tap on a sent group request. After a confirmation naming the responder, a
 * true answer passes the request id with CANCELLED to the fragment's acceptRejectCancel.
 */
package net.weltaren.stickers.features.home.swap.fragments

import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.AdapterRequestSent
import net.weltaren.stickers.features.home.home.Sender
import net.weltaren.stickers.utilities.helper.showCustomTransparentDialog

class SentRequestCancelListener(private val fragment: FriendsGroupFragment) : AdapterRequestSent.CancelRequestListener {

    override fun cancelRequest(sender: Sender,groupRequestId:Int) {

        // Nothing is sent when the dialog reports false.
        showCustomTransparentDialog(fragment.getString(R.string.cancel_message_group) + " " + sender.responder.nickName + "?", fragment.getString(R.string.friend_request), fragment.requireActivity()) {
            if (it) {
                fragment.acceptRejectCancel(sender.id, "CANCELLED")
            }
        }
        }

}
