/*
 * Shows the activity's progress dialog while pack meta info loads; the failure handler, and the
 * success handler unless a purchase preview follows, dismisses it.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.utilities.extensions.showLoadingDialog

internal class PackMetaInfoLoading(
    private val observer: PackMetaInfoObserver
): ()->Unit{

    override fun invoke() {
        showLoading()
    }

    private fun showLoading() {
        observer.activity.progressDialogHelper.showLoadingDialog(observer.activity)
    }

}
