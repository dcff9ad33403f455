/*
 * Static helpers for the message and tutorial screens. Two size calculations read the current
 * display metrics, two intent launchers log instead of throwing when nothing handles the intent,
 * and a mapper turns a stored Activities row into an ActivityInfo. Nothing is cached: every size
 * call reads the metrics again, so a result reflects the display at the time of the call.
 */
package com.quadavan.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.activitymanager.pojo.ActivityInfo;
import com.quadavan.utils.BKUtilLogger;

/**
 * Sizes of the message and tutorial screens, the actions their buttons take on the device, and
 * the reading of a stored activity row.
 */
public final class ActivityLayoutUtils {

    /**
     * The share of the screen a size of "0%" stands for: the default card size.
     */
    private static final int DEFAULT_PERCENT = 90;

    private ActivityLayoutUtils() {
    }

    /**
     * A percentage of the screen's width (or height): 50 gives half of it; 0 gives the default
     * card size, 90%.
     */
    public static int calculateSize(boolean width, int percent, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int dimension = width ? metrics.widthPixels : metrics.heightPixels;
        // Multiplying before dividing keeps integer precision. A 1080-pixel width at 0 gives 1080
        // * 90 / 100 = 972. A percentage above 100 is not capped.
        return dimension * (percent == 0 ? DEFAULT_PERCENT : percent) / 100;
    }

    /**
     * Returns exactly what calculateSize returns.
     */
    public static int getLayoutDimension(boolean width, int percent, Context context) {
        return calculateSize(width, percent, context);
    }

    /**
     * The display's height when held in portrait, or in landscape with landscape true.
     */
    public static int getDisplayHeight(boolean landscape, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taking max and min makes the result independent of how the device is held. On a 1080 x
        // 2340 screen, portrait gives 2340 and landscape gives 1080.
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return landscape ? shortSide : longSide;
    }

    /**
     * A percentage of {@link #getDisplayHeight}: the height of a partial-screen layout.
     */
    public static int getScaledDisplayHeight(boolean landscape, int percent, Context context) {
        // Example: landscape on that screen at 40 gives 1080 * 40 / 100 = 432. Unlike
        // calculateSize, a percent of 0 here gives 0.
        return getDisplayHeight(landscape, context) * percent / 100;
    }

    /**
     * Opens the phone's dialler on the number, which may come as "tel:number".
     */
    public static void dialNumber(String number, Context context) {
        // Strips one "tel:" prefix so the URI never becomes "tel:tel:...". A null number throws
        // NullPointerException here.
        String digits = number.startsWith("tel:") ? number.substring(4) : number;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + digits));
        // NEW_TASK lets a non-activity context, such as the application, start the dialler.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BKUtilLogger.showErrorLog("bk_test", "No dialler for " + number, e);
        }
    }

    /**
     * Opens the link inside the app: the app's own screen that handles it.
     */
    public static void handleInteraction(String link, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Limiting the intent to this package keeps the link from opening in another app. When no
        // screen of the app matches, the failure is logged and dropped.
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BKUtilLogger.showErrorLog("bk_test", "No screen of the app handles " + link, e);
        }
    }

    /**
     * The activity of an Activities row (with its ActTag), as ActivityCompleter reads it.
     */
    public static ActivityInfo toActivityInfo(ContentValues row) {
        ActivityInfo info = new ActivityInfo();
        info.setActivityId(row.getAsString("ActID"));
        info.setCampaignId(row.getAsString("CampaignID"));
        info.setMessageId(row.getAsString("MessageID"));
        info.setJeId(row.getAsString("JeID"));
        info.setJid(row.getAsString("journeyId"));
        info.setActTag(row.getAsString("ActTag"));
        info.setActivityJson(row.getAsString("ActivityData"));
        Integer type = row.getAsInteger("ActType");
        info.setActivityType(type != null ? BKActivityTypes.parse(type) : null);
        Integer allUsers = row.getAsInteger("allUsers");
        // A missing allUsers column reads as 0, and a missing ActType leaves the type null instead
        // of failing.
        info.setAllUsersFlag(allUsers != null ? allUsers : 0);
        return info;
    }
}
