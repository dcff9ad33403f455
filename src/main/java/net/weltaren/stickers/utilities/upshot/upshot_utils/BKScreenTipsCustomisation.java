/*
 * Customization subclass that keeps the base image-button styling and, for the skip button only,
 * logs a debug line and paints its background green.
 */
package net.weltaren.stickers.utilities.upshot.upshot_utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageButton;

import com.quadavan.BKUIPrefComponents;
import com.quadavan.utils.BKUtilLogger;

public class BKScreenTipsCustomisation extends BKCustomization {
    Context mContext;

    public BKScreenTipsCustomisation(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void customizeImageButton(ImageButton button, BKUIPrefComponents.BKActivityImageButtonTypes imageButtonTypes) {
        // The base styling is applied first, so the green background wins over any background the
        // base set.
        super.customizeImageButton(button, imageButtonTypes);
        if (imageButtonTypes == BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON) {
            BKUtilLogger.showDebugLog("bk_test", "Customization BKTutorial_skip_BUTTON");
            button.setBackgroundColor(Color.GREEN);
        }
    }
}
