/*
 * Shows the loading dialog through the showLoadingDialog extension on the activity's progress
 * dialog helper while a shared album loads.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.utilities.extensions.showLoadingDialog

class SharedAlbumLoading(private val observer: SharedAlbumObserver) : () -> Unit {
    override fun invoke() {
        observer.activity.progressDialogHelper.showLoadingDialog(
            observer.activity
        )
    }

}
