/*
 * Customization subclass whose only addition to the base image-button styling is a debug log line
 * for the skip button; the button itself is left as the base styles it.
 */
package net.weltaren.stickers.utilities.upshot.upshot_utils;

import android.widget.ImageButton;

import com.quadavan.BKUIPrefComponents;
import com.quadavan.utils.BKUtilLogger;

public class BKCustomActionsCustomization extends BKCustomization {
    @Override
    public void customizeImageButton(ImageButton button, BKUIPrefComponents.BKActivityImageButtonTypes imageButtonTypes) {
        super.customizeImageButton(button, imageButtonTypes);
        if (imageButtonTypes == BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON) {
            BKUtilLogger.showDebugLog("bk_test", "Customization BKACTIVITY_skip_BUTTON");
        }
    }
}
