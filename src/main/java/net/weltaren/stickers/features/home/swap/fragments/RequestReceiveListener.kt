/*
 * Handles accept and reject taps on received group requests from the adapter. Each tap first asks
 * for confirmation, naming the requester's nickname. Only a true answer forwards the request id
 * and a status string to the fragment's acceptRejectCancel.
 */
package net.weltaren.stickers.features.home.swap.fragments

import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.AdapterRequestReceive
import net.weltaren.stickers.features.home.home.Receiver
import net.weltaren.stickers.utilities.helper.showCustomTransparentDialog

class RequestReceiveListener(private val fragment: FriendsGroupFragment) : AdapterRequestReceive.AcceptRejectRequestListener {

    override fun acceptReq(sender: Receiver) {
       showCustomTransparentDialog(fragment.getString(R.string.accept_message_group) + " " + sender.requester.nickName + "?", fragment.getString(R.string.friend_request), fragment.requireActivity()){
            if (it){
                fragment.acceptRejectCancel(sender.id, "ACCEPT")
            }
        }
    }

    override fun reject(sender: Receiver) {

            showCustomTransparentDialog(fragment.getString(R.string.reject_message_request) + " " + sender.requester.nickName + "?", fragment.getString(R.string.friend_request), fragment.requireActivity()){
                if (it){
                    // The reject status is sent as REJECTED, while the accept path sends ACCEPT.
                    fragment.acceptRejectCancel(sender.id, "REJECTED")
                }
            }
    }
}
