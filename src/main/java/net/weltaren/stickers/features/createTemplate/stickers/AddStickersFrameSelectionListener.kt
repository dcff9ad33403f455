/*
 * Decides what happens when a frame is picked from the frame list, working through the activity's
 * selectedFrame, isNewFrameChoosed and isFrameAdded state. A new pick either replaces the shown
 * frame directly or, when the current frame is complex, asks for confirmation first.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.stickers.model.Frame
import net.weltaren.stickers.utilities.helper.showAlert

class AddStickersFrameSelectionListener(internal val activity: AddStickersActivity) : FrameAdapter.FrameSelectionListener {
    override fun onFrameSelected(frame: Frame) {
        if (activity.selectedFrame != null) {
            if (activity.selectedFrame!!.id != frame.id) activity.isNewFrameChoosed = true
        } else {
            activity.isNewFrameChoosed = true
        }
        // Re-picking the current frame stops here, after the flag above was left untouched, so
        // nothing is removed or reloaded.
        if (activity.selectedFrame?.id == frame.id) return
        if (activity.isFrameAdded && activity.imageView != null) {
            // Also true when no frame is selected; only an isComplex of exactly 1 leads to the
            // alert.
            if (!(activity.selectedFrame?.isComplex == 1)) {
                activity.removeFrame()
                activity.setFrameToImage(frame)
            } else {
                showAlert(
                    activity,
                    activity.getString(R.string.delete_frame_alert),
                    positiveButton = activity.getString(R.string.ok_title),
                    negativeButton = activity.getString(R.string.cancel_title),
                    completion = FrameSelectedCallback(this, frame),
                )
            }
        } else {
            activity.setFrameToImage(frame)
        }
    }

}
