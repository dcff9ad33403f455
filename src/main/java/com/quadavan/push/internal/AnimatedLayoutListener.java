/*
 * Reads which notification was tapped, then hands the tap on to onTapped.
 */
package com.quadavan.push.internal;

import android.content.Context;
import android.content.Intent;

/**
 * Receives taps on the body of an animated notification, whose intent names the notification by
 * "notificationId". The animation stops and the tap is handled as EnhancedPushListener handles
 * any notification tap.
 */
public class AnimatedLayoutListener extends EnhancedPushListener {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id is read from "notificationId", then from "notifId", and is -1 when neither is
        // present.
        int notificationId = intent.getIntExtra("notificationId", intent.getIntExtra("notifId", -1));
        onTapped(context, intent, notificationId);
    }
}
