/*
 * Handles a failed group delete: it dismisses the wait dialog, then shows the error message in an
 * alert, and shows nothing when the message is null.
 */
package net.weltaren.stickers.features.home.swap.fragments

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class DeleteGroupFailure(private val fragment: FriendsGroupFragment) : (String?, Throwable?) -> Unit {

    override fun invoke(msg: String?, error: Throwable?) {
        fragment.progressDialogHelper.dismissProgressDialog()
        msg?.let {
            fragment.requireActivity().showAlert(
                it,
                fragment.getString(R.string.ok_title)
            )

        }

    }}
