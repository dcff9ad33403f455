/*
 * Shows the missing-stickers dialog with the count as text after a 200 ms pause, guarded by the
 * activity's showing flag, and forwards a positive answer to the missing-stickers button.
 */
package net.weltaren.stickers.features.createTemplate.preview

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.showCustomMissingStickersDialog

internal suspend fun UserStickersSuccessCallback.showMissingStickersDialog(missingStickersCount: Ref.IntRef) {
    // the dialog is shown only once
    if (!observer.activity.showing)
        return
    // Cleared before the suspending delay, so a second call during the 200 ms pause returns early.
    observer.activity.showing = false
    delay(200)
    showCustomMissingStickersDialog(missingStickersCount.element.toString(), observer.activity) { open: Boolean ->
        if (open) {
            // A programmatic click runs whatever listener the button already has.
            observer.activity.findViewById<CustomFontButton>(R.id.missingStickersButton).performClick()
        }
    }
}
