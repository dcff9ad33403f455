/*
 * Copies a tap's extras onto the app's own launch intent and starts it, so the app opens as it
 * would from the launcher.
 */
package com.quadavan.push.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the app from a notification tap: it starts the app's launch screen, passing on the extras
 * of the tap (the push's "bk" id, "appData" and so on), and closes itself.
 */
public class NotificationLaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                launch.putExtras(extras);
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(launch);
        }
        // Finishes even when the package has no launchable activity, so this activity never stays
        // open.
        finish();
    }
}
