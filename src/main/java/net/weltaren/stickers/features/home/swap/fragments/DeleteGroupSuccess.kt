/*
 * Handles a successful group delete: the Unit payload is ignored, and the returned message alone
 * decides whether an alert appears.
 */
package net.weltaren.stickers.features.home.swap.fragments

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class DeleteGroupSuccess(private val fragment: FriendsGroupFragment) : (Unit?, String?) -> Unit {

    override fun invoke(p1: Unit?, data: String?) {
        fragment.progressDialogHelper.dismissProgressDialog()
        data?.let {

            fragment.requireActivity().showAlert(
                it,fragment.getString(R.string.ok_title))
            {
                // Reruns the fragment's onResume to refresh its content, only when the alert
                // callback reports true.
                if (it) {
                    fragment.onResume()
                }
            }
        }

    }}
