package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.utilities.extensions.showLoadingDialog

/**
 * Shows the shared loading dialog of the parent's activity when invoked.
 */
internal class ShowLoadingDialogAction(private val parent: NetworkCheckLambda) : () -> Unit {
    override fun invoke() {
        showLoading()
    }

    private fun showLoading() {
        parent.activity.progressDialogHelper.showLoadingDialog(parent.activity)
    }
}
