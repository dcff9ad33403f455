/*
 * Reads screen and device facts on demand from a Context's configuration, display metrics and
 * global settings, and keeps no state between calls. The device name falls back to DeviceInfo when
 * the setting is absent, empty or cannot be read. The aspect ratio is reduced with the Euclid loop
 * in gcd.
 */
package com.quadavan.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * Screen facts for layouts and for the device fields of requests.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * The name the user gave the device, or the model when none is set.
     */
    public static String getDeviceName(Context context) {
        String name = null;
        if (context != null) {
            try {
                // Any RuntimeException from the settings lookup is treated like a missing name.
                name = Settings.Global.getString(context.getContentResolver(), "device_name");
            } catch (RuntimeException e) {
                name = null;
            }
        }
        // TextUtils.isEmpty covers both null and "", so an empty stored name also falls back to
        // the model.
        return TextUtils.isEmpty(name) ? DeviceInfo.getDeviceName() : name;
    }

    /**
     * "tablet" when the smallest screen width is at least 600dp, otherwise "phone".
     */
    public static String getDeviceType(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // smallestScreenWidthDp does not change with rotation, so a device gets the same answer in
        // portrait and landscape.
        return configuration.smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * The screen size in pixels, x being the width.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The metrics follow the current orientation, so width and height swap after the screen
        // rotates.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The ratio reduced to lowest terms, such as "9:16" for 1080 by 1920.
     */
    public static String getAspectRatio(int width, int height) {
        // Absolute values keep the divisor positive, so the signs stay on the results: -4 by 6
        // gives a gcd of 2 and "-2:3".
        int divisor = gcd(Math.abs(width), Math.abs(height));
        // The divisor is zero only when both sides are zero; returning "0:0" here avoids dividing
        // by zero.
        if (divisor == 0) {
            return width + ":" + height;
        }
        return (width / divisor) + ":" + (height / divisor);
    }

    /**
     * Euclid's algorithm. For 1080 and 1920 the pairs run (1080,1920), (1920,1080), (1080,840),
     * (840,240), (240,120), (120,0), so it returns 120 and 1080:1920 becomes 9:16.
     */
    private static int gcd(int a, int b) {
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a;
    }
}
