/*
 * Static helpers with no state shared between them. Activity ids and tracking keys are built from
 * an activity id and a campaign id. The type checks compare against BKActivityTypes, either by
 * enum constant or by its integer value. The drawables are GradientDrawables sized in raw pixels
 * rather than dp.
 */
package com.quadavan.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;

import com.quadavan.activitymanager.BKActivityTypes;

import java.util.List;
import java.util.Map;

/**
 * Activity helpers: the keys that identify an activity within a campaign, activity type checks,
 * and the option backgrounds the activity views draw.
 *
 * <p>A key joins its two parts with a comma: buildKey("a1", "c9") is "a1,c9". The comma keeps a key
 * that is appended to a deep link ("t=1,k=v") readable as one more deep-link field.
 */
public final class ActivityKeyBuilder {

    private static final String SEPARATOR = ",";

    private ActivityKeyBuilder() {
    }

    /**
     * The id handed to the app (and back to getActivity) for an activity in a campaign:
     * "activityId,campaignId".
     */
    public static String build(String first, String second) {
        // Null parts become "", so the result always contains the comma: build("a1", null) is
        // "a1,".
        return (first == null ? "" : first) + SEPARATOR + (second == null ? "" : second);
    }

    /**
     * The key under which an activity of a campaign is tracked while it is presented, pending or
     * read: "activityId,campaignId", or just the first part when the second is empty.
     */
    public static String buildKey(String first, String second) {
        String key = first == null ? "" : first;
        // buildKey("a1", "") is "a1" with no comma, and buildKey(null, "c9") is ",c9".
        if (TextUtils.isEmpty(second)) {
            return key;
        }
        return key + SEPARATOR + second;
    }

    /**
     * Replaces each "{name}" placeholder in the deep link with the value of that param. Unknown
     * placeholders stay; null params leave the link unchanged.
     */
    public static String applyParams(String deepLink, Map<String, Object> params) {
        if (deepLink == null || params == null) {
            return deepLink;
        }
        String result = deepLink;
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getKey() == null) {
                continue;
            }
            String value = param.getValue() == null ? "" : String.valueOf(param.getValue());
            result = result.replace("{" + param.getKey() + "}", value);
        }
        return result;
    }

    /**
     * Banner and custom ads are shown inside the app's layout instead of a screen of their own.
     */
    public static boolean isBannerActivity(BKActivityTypes activityType) {
        return activityType == BKActivityTypes.ACTIVITY_BANNER_AD
                || activityType == BKActivityTypes.ACTIVITY_CUSTOM_AD;
    }

    /**
     * Activity types whose content is downloaded to storage before they are shown.
     */
    public static boolean requiresStorage(int activityType) {
        // Compared with getValue because the caller passes the raw integer type, not the enum.
        return activityType == BKActivityTypes.ACTIVITY_IN_APP_MESSAGE.getValue()
                || activityType == BKActivityTypes.ACTIVITY_TUTORIAL.getValue()
                || activityType == BKActivityTypes.ACTIVITY_BADGES.getValue()
                || activityType == BKActivityTypes.ACTIVITY_TRIVIA.getValue();
    }

    /**
     * True when the app chose external storage for SDK files, that is "bkStorageAppMemory" was set
     * to false. Without the setting, files stay in app memory.
     */
    public static boolean isExternalStorageEnabled(Context context) {
        // The default of true means that when the setting is absent, files go to app memory.
        return !PreferenceStore.getInstance(context).getBoolean("bkStorageAppMemory", true);
    }

    /**
     * A file can be shared by its file:// URI only before Android 7, which refuses such URIs in
     * intents.
     */
    public static boolean canShareDirectly(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /**
     * The activity type for the numeric text in a payload, such as "7" for ACTIVITY_TRIVIA; null
     * for an unknown number. Non-numeric text throws NumberFormatException.
     */
    public static BKActivityTypes parseActivityType(String value) {
        // trim lets " 7 " parse the same as "7".
        return BKActivityTypes.parse(Integer.parseInt(value.trim()));
    }

    public static int[] toIntArray(List<Integer> values) {
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            Integer value = values.get(i);
            // Null list entries become 0 in the array.
            result[i] = value != null ? value : 0;
        }
        return result;
    }

    /**
     * An option background: the fill colour with a 2px border of borderColor.
     *
     * @param withBorder   false draws the fill only
     * @param activityType the activity the option belongs to; surveys get slightly rounded
     *                     corners
     */
    public static Drawable createBackground(int fillColor, int borderColor, boolean withBorder, BKActivityTypes activityType) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        if (withBorder) {
            // The 2 is in raw pixels, so the border looks thinner on denser screens.
            drawable.setStroke(2, borderColor);
        }
        if (activityType == BKActivityTypes.ACTIVITY_SURVEY) {
            // 4px corners for surveys only; every other type keeps square corners.
            drawable.setCornerRadius(4f);
        }
        return drawable;
    }

    /**
     * Like createBackground, with clearly rounded corners.
     */
    public static Drawable createRoundedBackground(int fillColor, int borderColor, boolean withBorder, BKActivityTypes activityType) {
        // The cast always holds, because createBackground always returns a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) createBackground(fillColor, borderColor, withBorder, activityType);
        // Set after the base drawable is built, so 20px replaces the 4px survey radius too.
        drawable.setCornerRadius(20f);
        return drawable;
    }

    /**
     * A pagination dot: a circle of fillColor with a borderColor ring, drawn larger when it marks
     * the current page.
     */
    public static Drawable createDotDrawable(int fillColor, int borderColor, boolean isSelected) {
        // Sizes are in pixels: 24 for the current page and 16 for the others.
        int size = isSelected ? 24 : 16;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(size, size);
        drawable.setColor(fillColor);
        drawable.setStroke(2, borderColor);
        return drawable;
    }
}
