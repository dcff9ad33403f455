/*
 * Handles the broadcasts an SDK notification sends. A broadcast with ACTION_DISMISSED is a
 * dismissal, and one with any other action is a tap. A tap stops any animation and removes the
 * notification. It then hands all extras to the registered callbacks and opens the button's URL in
 * another app, or opens NotificationLaunchActivity when there is no URL or nothing handles it. A
 * dismissal stops the animation and deletes the notification's enhanced content folder.
 */
package com.quadavan.push.internal;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.quadavan.inbox.InboxManager;
import com.quadavan.push.PushSettings;
import com.quadavan.utils.BKUtilLogger;

import java.io.File;

/**
 * Receives the taps on SDK notifications and their buttons, and their dismissals.
 *
 * <p>A tap carries "notifId", "bundle" (the push's "bk" id), "appData" (the push's app data, ""
 * for buttons), "action" (a button's URL, "" for the notification itself), "buttonId",
 * "actIdDirName" and "bkMetadata". The notification is removed, the extras go to the SDK, and the
 * button's URL is opened, or else the app.
 */
public class EnhancedPushListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushUtils.ACTION_DISMISSED.equals(intent.getAction())) {
            onDismissed(context, intent);
        } else {
            // A missing "notifId" arrives as -1, which onTapped takes to mean there is no
            // notification to remove.
            onTapped(context, intent, intent.getIntExtra("notifId", -1));
        }
    }

    /**
     * Removes the notification, tells the SDK of the tap and opens the button's URL or the app.
     */
    protected void onTapped(Context context, Intent intent, int notificationId) {
        if (notificationId != -1) {
            AnimatedNotificationLoader.stop(notificationId);
            NotificationManagerCompat.from(context).cancel(notificationId);
        }
        // An intent without extras gets an empty bundle, so the callbacks and the lookups below
        // never see null.
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (PushSettings.callbacks != null) {
            PushSettings.callbacks.handlePushNotification(context.getApplicationContext(), extras);
        }

        String action = extras.getString("action");
        if (!TextUtils.isEmpty(action)) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(view);
                // Returning here keeps the app from opening on top of the URL's handler. When no
                // activity handles the URL, the method falls through to opening the app.
                return;
            } catch (ActivityNotFoundException e) {
                BKUtilLogger.showErrorLog("bk_test", "no app opens the push action " + action);
            }
        }
        Intent launch = new Intent(context, NotificationLaunchActivity.class);
        launch.putExtras(extras);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }

    /**
     * Stops an animated notification, and removes the enhanced content folder the notification
     * names, if any.
     */
    private void onDismissed(Context context, Intent intent) {
        AnimatedNotificationLoader.stop(intent.getIntExtra("notifId", -1));
        String contentDir = intent.getStringExtra("actIdDirName");
        if (!TextUtils.isEmpty(contentDir)) {
            File parent = new File(InboxManager.getBaseDir(context), "bkEnhancedPush");
            // Only the last name in the extra is kept, so a value such as "a/b" removes
            // bkEnhancedPush/b.
            File dir = new File(parent, new File(contentDir).getName());
            deleteRecursively(dir);
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries.
     * listFiles is null for a plain file or a missing path, which is then deleted or left as it
     * is.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
