/*
 * Handles the loading step of a group delete by showing the fragment's wait dialog, which success
 * or failure later dismisses.
 */
package net.weltaren.stickers.features.home.swap.fragments

import net.weltaren.stickers.R

class DeleteGroupLoading(private  val fragment: FriendsGroupFragment) : () -> Unit {

    override fun invoke() {

        fragment.progressDialogHelper.showProgressDialog(fragment.requireContext(),fragment.getString(R.string.please_wait))

    }

}
