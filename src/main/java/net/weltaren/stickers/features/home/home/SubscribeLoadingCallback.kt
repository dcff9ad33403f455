/*
 * Shows the loading dialog while a subscription request runs; both result callbacks dismiss it.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.utilities.extensions.showLoadingDialog

class SubscribeLoadingCallback(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() = fragment.progressDialogHelper.showLoadingDialog(fragment.requireContext())
}
