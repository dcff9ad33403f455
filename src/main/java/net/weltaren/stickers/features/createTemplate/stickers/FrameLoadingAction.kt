/*
 * Shows the activity's progress dialog while one frame's details are loading.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.utilities.extensions.showLoadingDialog

class FrameLoadingAction(private val activity: AddStickersActivity) : () -> Unit {
    override fun invoke() {
        activity.progressDialogHelper.showLoadingDialog(activity)
    }
}
