/*
 * Routes push payloads to the notification code and answers look questions through the callbacks
 * the SDK core registers. dispatch marks handled pushes as local, then builds an
 * EnhancedPushNotifier. It starts the notifier with the enhanced content's id and URL, or with two
 * empty strings when either is missing.
 */
package com.quadavan.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadavan.push.internal.EnhancedPushNotifier;

/**
 * The push configuration: the SDK's callbacks, the notification look they give, and the entry
 * point that shows a push.
 *
 * <p>A push payload can name enhanced content with "activityId" and "activityUrl", the URL of a
 * zip holding the layout and images; without them a plain notification is shown.
 */
public class PushSettings {

    /**
     * Set by the SDK core before any push is handled.
     */
    public static PushCallbacks callbacks;

    /**
     * The notification look, read through the callbacks.
     */
    public static final PushSettings settings = new PushSettings();

    /**
     * The small icon's background color for this payload, or Integer.MIN_VALUE for the default.
     */
    public int getColor(Bundle bundle) {
        // Without registered callbacks, both getters fall back to Integer.MIN_VALUE, which is the
        // default value the callbacks also use for none.
        return callbacks != null ? callbacks.getSmallIconBgColor(bundle) : Integer.MIN_VALUE;
    }

    /**
     * The small icon for this payload, or Integer.MIN_VALUE for the app's default icon.
     */
    public int getSmallIcon(Bundle bundle) {
        return callbacks != null ? callbacks.getLollipopSmallIcon(bundle) : Integer.MIN_VALUE;
    }

    /**
     * Shows the push as a notification.
     *
     * @param handled true when the SDK already knows of this push (its delivery was reported), so
     *                it is marked local and not reported again
     */
    public static void dispatch(Context context, Bundle extras, boolean handled) {
        // An "isLocal" value already in the payload is kept as it is, even when false; only a
        // missing one is added.
        if (handled && !extras.containsKey("isLocal")) {
            extras.putBoolean("isLocal", true);
        }
        String activityId = extras.getString("activityId");
        String activityUrl = extras.getString("activityUrl");
        // The application context is handed on, so the notifier never holds an Activity.
        EnhancedPushNotifier notifier = new EnhancedPushNotifier(context.getApplicationContext(), extras);
        // Enhanced content needs both its id (the folder it is kept in) and its URL.
        if (TextUtils.isEmpty(activityId) || TextUtils.isEmpty(activityUrl)) {
            notifier.prepareActivityContent("", "");
        } else {
            notifier.prepareActivityContent(activityId, activityUrl);
        }
    }
}
