/*
 * Shows the please-wait progress dialog while the reject request runs; the success and failure
 * callbacks dismiss it.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R

class RejectRequestLoadingCallback(private val setup: RejectRequestObserverSetup) : () -> Unit {
    override fun invoke() = setup.fragment.progressDialogHelper.showProgressDialog(setup.fragment.requireContext(), setup.fragment.getString(R.string.please_wait))
}
