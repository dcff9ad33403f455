/*
 * Applies a loaded frame: dismisses the dialog, stores it as selectedFrame even when null, loads
 * its image if frameImageView exists, adds complex elements, then sets isFrameAdded.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.features.createTemplate.stickers.model.Frame
import net.weltaren.stickers.utilities.extensions.loadImageInGlide

class FrameSuccessAction(private val activity: AddStickersActivity) : (Frame?, String?) -> Unit {
    override fun invoke(frame: Frame?, info: String?) {
        activity.progressDialogHelper.dismissProgressDialog()
        activity.selectedFrame = frame
        activity.frameImageView?.let { loadImageInGlide(it, activity.selectedFrame?.image, null) }
        activity.addComplexFrameElements()
        activity.isFrameAdded = true
    }
}
