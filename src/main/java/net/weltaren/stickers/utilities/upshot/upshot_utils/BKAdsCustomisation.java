/*
 * Customization subclass that keeps the base image-button styling and, for the skip button only,
 * logs a debug line and paints the background green.
 */
package net.weltaren.stickers.utilities.upshot.upshot_utils;

import android.graphics.Color;
import android.widget.ImageButton;

import com.quadavan.BKUIPrefComponents;
import com.quadavan.utils.BKUtilLogger;

public class BKAdsCustomisation extends BKCustomization {
    @Override
    public void customizeImageButton(ImageButton button, BKUIPrefComponents.BKActivityImageButtonTypes imageButtonTypes) {
        // Base styling runs first, so the green background set below overrides any background it
        // chose.
        super.customizeImageButton(button, imageButtonTypes);
        if (imageButtonTypes == BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON) {
            BKUtilLogger.showDebugLog("bk_test", "Customization BKACTIVITY_skip_BUTTON");
            button.setBackgroundColor(Color.GREEN);
        }
    }
}
