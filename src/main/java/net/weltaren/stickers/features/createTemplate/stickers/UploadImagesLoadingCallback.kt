/*
 * When invoked, shows the loading dialog with the uploading-data text on the owning
 * UploadImagesObserver's activity.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.showLoadingDialog

class UploadImagesLoadingCallback(private val owner: UploadImagesObserver) : () -> Unit {
    override fun invoke() {
        owner.activity.progressDialogHelper.showLoadingDialog(
            owner.activity,
            owner.activity.getString(R.string.up_loading_data)
        )
    }
}
