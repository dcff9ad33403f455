package com.quadavan.activity.inappmessage.views;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The size of the round icon that sits on top of a frame type 4 message card.
 */
public final class IconSizeUtils {

    private IconSizeUtils() {
    }

    /**
     * A quarter of the screen's shorter side, in pixels.
     */
    public static int getIconSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) / 4;
    }
}
