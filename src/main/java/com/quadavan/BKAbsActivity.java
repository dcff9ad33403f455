/*
 * Activity screens of the SDK extend this base. A subclass fills mActivityModel, calls the track
 * and notify helpers as the activity is requested and shown, calls onActivityFinish when the user
 * leaves, and calls releaseResources from onDestroy. All four event helpers send the same unnamed
 * activity event and differ only by sub type. The close broadcast is shared with BKBaseActivity:
 * one local action reaches every open SDK screen, and this class tells the callback before it
 * finishes.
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
import com.quadavan.activitymanager.BKActivityTypes;

import java.util.HashMap;

/**
 * Base of the screen that hosts the SDK's native activities (surveys, polls, trivia...). It holds
 * the activity being shown, records the activity's events, tells the app's callback when the
 * screen closes, and closes itself when the SDK is terminated or tutorials are removed.
 */
public abstract class BKAbsActivity extends AppCompatActivity {

    /**
     * The activity this screen shows; the subclass reads it from its intent.
     */
    protected ActivityModel mActivityModel;

    /**
     * Set only after registration. releaseResources checks it, so the receiver is unregistered at
     * most once even if release is called again.
     */
    private boolean receiverRegistered;

    /**
     * On the close broadcast the callback hears of the close first, and only then does the screen
     * finish. The intent's contents are ignored.
     */
    private final BroadcastReceiver removeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onActivityFinish();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the local broadcast manager, so only broadcasts sent through it inside
        // this app's process can close the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(removeReceiver,
                new IntentFilter(BKBaseActivity.getRemoveTutorialAction(this)));
        receiverRegistered = true;
    }

    /**
     * Call from onDestroy: stops listening for the close broadcast and drops the activity.
     */
    protected void releaseResources() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(removeReceiver);
            receiverRegistered = false;
        }
        // With the model dropped, a later shownType call falls back to the intent's bundle.
        mActivityModel = null;
    }

    /**
     * Call when the user leaves the activity: the call-specific callback, or else the app-wide
     * one, hears onActivityDestroyed.
     */
    protected void onActivityFinish() {
        // The type is resolved before any callback is consulted. It may be null when neither the
        // model nor the intent names one, and the callback then receives null. When neither
        // callback is set, the close goes unreported.
        BKActivityTypes type = shownType();
        if (BKEngine.getInstance().activityCallback != null) {
            BKEngine.getInstance().activityCallback.onActivityDestroyed(type);
        } else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
            QuadaVan.getBKInstance().getQuadaVanCallback().onActivityDestroyed(type);
        }
    }

    /**
     * Records that the activity was asked for (the requested event).
     */
    protected void trackActivityShown(HashMap<String, Object> params) {
        logActivityEvent(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_REQUESTED, params);
    }

    /**
     * Records that the activity is on screen (the taken event).
     */
    protected void notifyActivityShown(HashMap<String, Object> params) {
        logActivityEvent(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_TAKEN, params);
    }

    /**
     * Records that the user closed the activity without finishing it.
     */
    protected void sendDismissEvent(HashMap<String, Object> params) {
        logActivityEvent(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_SKIPPED, params);
    }

    /**
     * Records the user's rating as the activity's response.
     */
    protected void sendRatingEvent(HashMap<String, Object> params) {
        logActivityEvent(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_RESPONDED, params);
    }

    /**
     * Every helper uses the event type BK_EVENT_ACTIVITY, and the sub type number tells them
     * apart: 301 requested, 302 taken, 303 responded, 304 skipped. A null params map throws
     * NullPointerException when it is copied.
     */
    private static void logActivityEvent(BKProperties.BKEventSubType subType, HashMap<String, Object> params) {
        // The engine may add entries to the map it is given, so each event gets a copy.
        BKEngine.createUnnamedEvent(BKProperties.BKEventType.BK_EVENT_ACTIVITY, subType.getValue(),
                new HashMap<>(params), false);
    }

    /**
     * The type of the activity shown, from the model or else from the intent's bundle.
     */
    private BKActivityTypes shownType() {
        // The model wins when it carries a type; a model without one still falls through to the
        // intent.
        if (mActivityModel != null && mActivityModel.getActivityType() != null) {
            return mActivityModel.getActivityType();
        }
        // The type is stored as an int under "ActivityType" inside a Bundle extra named "bundle".
        Bundle bundle = getIntent() != null ? getIntent().getBundleExtra("bundle") : null;
        if (bundle != null && bundle.containsKey("ActivityType")) {
            // BKActivityTypes.parse maps the stored number back to the enum.
            return BKActivityTypes.parse(bundle.getInt("ActivityType"));
        }
        // Returned when neither source names a type; onActivityFinish passes this null on to the
        // callback.
        return null;
    }
}
