/*
 * Gives each SDK notification builder the shared channel and a high priority, so every
 * notification is raised the same way on all Android versions.
 */
package com.quadavan.push.internal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Applies what every SDK notification shares: its channel (created on first use, on Android 8 and
 * later, where a notification without one is not shown) and its priority.
 */
public final class NotificationStyler {

    static final String CHANNEL_ID = "quadavan_push";

    private NotificationStyler() {
    }

    public static void applyStyle(Context context, NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when the lookup finds nothing, so the one made for the
            // first notification is kept. Its name is the app's label.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
            builder.setChannelId(CHANNEL_ID);
        }
        // Before Android 8 the priority, not the channel, sets how prominently a notification
        // shows.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
    }
}
