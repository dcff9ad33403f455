/*
 * Shows the activity's progress dialog with the please-wait text while sticker data loads.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.R

class ShowProgressCallback(private val parent: StickerMetaObserverCallback) : () -> Unit {
    override fun invoke() {
        parent.activity.progressDialogHelper.showProgressDialog(parent.activity, parent.activity.getString(R.string.please_wait))
    }
}
