/*
 * A callable that shows the activity's loading dialog through its progress dialog helper, passing
 * the activity itself.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.utilities.extensions.showLoadingDialog

internal class ShowLoadingDialogAction(private val activity: AlbumPreviewActivity) : () -> Unit {
    override fun invoke() {
        showLoading()
    }

    private fun showLoading() {
        activity.progressDialogHelper.showLoadingDialog(activity)
    }
}
