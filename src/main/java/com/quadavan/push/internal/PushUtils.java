/*
 * Hands out process-wide ids from two atomic counters, so notifications and their pending intents
 * do not collide within a process. It also builds the dismissal broadcasts that
 * EnhancedPushListener receives. Both delete intents start from one base intent carrying
 * ACTION_DISMISSED and "notifId", add their own extra, and are wrapped by broadcast with a fresh
 * request code.
 */
package com.quadavan.push.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small helpers the push notifications share: ids, the app's icon and title, and the intents a
 * dismissed notification sends.
 */
public final class PushUtils {

    /**
     * The action of the broadcast a dismissed notification sends to EnhancedPushListener.
     */
    public static final String ACTION_DISMISSED = "com.quadavan.push.DISMISSED";

    // Seeded from the clock so ids of an earlier process are not reused soon after a restart.
    private static final AtomicInteger notificationIds = new AtomicInteger((int) ((System.currentTimeMillis() / 1000L) & 0x3fffffff));
    /**
     * Seeded from milliseconds and masked to 30 bits, leaving at least 2^30 increments before the
     * counter passes Integer.MAX_VALUE.
     */
    private static final AtomicInteger requestCodes = new AtomicInteger((int) (System.currentTimeMillis() & 0x3fffffff));

    private PushUtils() {
    }

    /**
     * A request code no other pending intent of the process has, so each keeps its own extras.
     */
    public static int getRequestCode() {
        // The mask keeps the code non-negative after the counter wraps: MAX_VALUE plus one is
        // MIN_VALUE, which masks to 0.
        return requestCodes.incrementAndGet() & Integer.MAX_VALUE;
    }

    /**
     * A notification id no other notification of the process has.
     */
    public static int generateNotificationId() {
        return notificationIds.incrementAndGet() & Integer.MAX_VALUE;
    }

    /**
     * The app's icon, or the platform's default app icon when the app has none.
     */
    public static int getDefaultIcon(Context context) {
        int icon = context.getApplicationInfo().icon;
        // An icon resource id of 0 means the manifest set no icon.
        return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
    }

    /**
     * The payload's "title", or the app's name when the payload has none.
     */
    public static String getTitle(Bundle bundle, Context context) {
        String title = bundle != null ? bundle.getString("title") : null;
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        ApplicationInfo info = context.getApplicationInfo();
        // A null bundle, a missing title and an empty title all fall back to the app's label.
        return info.loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The intent sent when the user dismisses a notification; contentDirName names the enhanced
     * content folder under bkEnhancedPush to remove with it, "" for none.
     */
    public static PendingIntent createDeleteIntent(String contentDirName, int notificationId, Context context) {
        Intent intent = dismissIntent(notificationId, context);
        intent.putExtra("actIdDirName", contentDirName);
        return broadcast(intent, context);
    }

    /**
     * The intent sent when the user dismisses a notification of a kind that needs cleaning up,
     * named by name: "gifDelete" stops an animated notification.
     */
    public static PendingIntent createNamedDeleteIntent(String name, int notificationId, Context context) {
        Intent intent = dismissIntent(notificationId, context);
        intent.putExtra("name", name);
        return broadcast(intent, context);
    }

    private static Intent dismissIntent(int notificationId, Context context) {
        Intent intent = new Intent(context, EnhancedPushListener.class);
        intent.setAction(ACTION_DISMISSED);
        intent.putExtra("notifId", notificationId);
        return intent;
    }

    private static PendingIntent broadcast(Intent intent, Context context) {
        // FLAG_UPDATE_CURRENT puts this intent's extras on any pending intent that already
        // matches. With a fresh request code there is normally no match, so each notification
        // keeps its own "notifId" and folder name. FLAG_IMMUTABLE, from Android 6, keeps the
        // receiving side from filling them in.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, getRequestCode(), intent, flags);
    }
}
