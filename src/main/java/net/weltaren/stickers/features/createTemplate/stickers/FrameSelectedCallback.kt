/*
 * Handles the answer to a frame choice: when the flag is true, the current frame is removed and
 * then the chosen one is set; when it is false, nothing changes.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.features.createTemplate.stickers.model.Frame

class FrameSelectedCallback(
    private val parent: AddStickersFrameSelectionListener,
    private val frame: Frame
) : (Boolean) -> Unit {
    override fun invoke(showAlert: Boolean) {
        if (showAlert) {
            parent.activity.removeFrame()
            parent.activity.setFrameToImage(frame)
        }
    }
}
