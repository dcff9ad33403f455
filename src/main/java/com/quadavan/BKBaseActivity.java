/*
 * Base for the SDK's web screens. Each instance listens for the package-scoped remove action from
 * onCreate until onDestroy, and finishes when the action arrives. The action string is built here
 * and also used by BKAbsActivity, so both kinds of screen close on the same broadcast.
 */
package com.quadavan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadavan.activitymanager.ActivityModel;

/**
 * Base of the SDK's web-based activity screens. It holds the activity being shown and closes the
 * screen when the SDK is terminated or the app asks to remove tutorials.
 */
public class BKBaseActivity extends AppCompatActivity {

    /**
     * The activity this screen shows; subclasses read it from their intent.
     */
    protected ActivityModel activityModel;

    private final BroadcastReceiver removeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike BKAbsActivity's receiver, this one only finishes; no callback is told of the
            // close.
            finish();
        }
    };

    /**
     * The local broadcast action that closes every open SDK screen: "&lt;package&gt;.removetutorial",
     * the action QuadaVan.removeTutorial sends.
     */
    public static String getRemoveTutorialAction(Context context) {
        return context.getPackageName() + ".removetutorial";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(removeReceiver,
                new IntentFilter(getRemoveTutorialAction(this)));
    }

    @Override
    protected void onDestroy() {
        // Each onCreate registers the receiver exactly once, and this single unregister balances
        // that registration.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(removeReceiver);
        super.onDestroy();
    }
}
