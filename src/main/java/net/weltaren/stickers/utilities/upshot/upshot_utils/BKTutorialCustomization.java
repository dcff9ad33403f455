/*
 * Changes no widget. Every image button passes through super unchanged, and only the skip-button
 * type writes a debug line under the bk_test tag.
 */
package net.weltaren.stickers.utilities.upshot.upshot_utils;

import android.widget.ImageButton;

import com.quadavan.BKUIPrefComponents;
import com.quadavan.utils.BKUtilLogger;

/**
 * Tutorials keep the default styling; the skip-button branch only logs.
 */
public class BKTutorialCustomization extends BKCustomization {
    @Override
    public void customizeImageButton(ImageButton button, BKUIPrefComponents.BKActivityImageButtonTypes imageButtonTypes) {
        super.customizeImageButton(button, imageButtonTypes);
        // The enum is compared by identity, and every other image-button type returns without
        // logging.
        if (imageButtonTypes == BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON) {
            BKUtilLogger.showDebugLog("bk_test", "Customization BKTutorial_skip_BUTTON");
        }
    }
}
