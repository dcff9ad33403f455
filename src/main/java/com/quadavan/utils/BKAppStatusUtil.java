/*
 * Keeps one instance that counts created and started activities across the whole application. A
 * start that takes the started count to 1 reports foreground, a stop that brings it to 0 reports
 * background, and the last destroy reports that the app left the recents list. Stops and destroys
 * caused by a configuration change are not reported, so a rotation is not seen as leaving the app.
 * register must be called before any event reaches the listener.
 */
package com.quadavan.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells a listener when the app comes to the foreground, goes to the background and when its last
 * activity is gone, by counting activity lifecycle events of the Application.
 */
public class BKAppStatusUtil implements Application.ActivityLifecycleCallbacks {

    /**
     * The app's side of the status changes; all calls come on the main thread.
     */
    public interface BKAppStatusListener {
        /**
         * @param activity the activity whose start brought the app to the foreground
         */
        void onAppComesForeground(Activity activity);

        void onAppGoesBackground();

        /**
         * Every activity has been destroyed, as when the task is swiped away from the recents list.
         */
        void onAppRemovedFromRecentsList();
    }

    private static BKAppStatusUtil instance;

    private BKAppStatusListener listener;
    /**
     * Activities started and not yet stopped; 0 means none of the app's screens can be seen.
     */
    private int startedCount;
    /**
     * Activities created and not yet destroyed; reaching 0 means no activity of the app is left.
     */
    private int createdCount;
    /**
     * Set while an activity is recreated for a configuration change, so its stop and restart are
     * not reported as background and foreground.
     */
    private boolean changingConfigurations;

    private BKAppStatusUtil() {
    }

    public static synchronized BKAppStatusUtil getInstance() {
        if (instance == null) {
            instance = new BKAppStatusUtil();
        }
        return instance;
    }

    /**
     * Starts counting for the application. A second call replaces the listener without counting
     * twice.
     */
    public void register(Application application, BKAppStatusListener listener) {
        this.listener = listener;
        // Unregistering first keeps a second call from registering this object twice, which would
        // count every event twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // On a rotation, the stop sets changingConfigurations, the count drops to 0 without a
        // background call, and the new activity's start brings it back to 1 without a foreground
        // call.
        if (startedCount == 1 && !changingConfigurations && listener != null) {
            listener.onAppComesForeground(activity);
        }
        // Cleared on every start, so the flag only covers the single restart that follows the stop
        // which set it.
        changingConfigurations = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Kept from going below 0, in case activities started before register was called are
        // stopped afterwards.
        if (startedCount > 0) {
            startedCount--;
        }
        changingConfigurations = activity.isChangingConfigurations();
        if (startedCount == 0 && !changingConfigurations && listener != null) {
            listener.onAppGoesBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (createdCount > 0) {
            createdCount--;
        }
        // The destroy during a rotation also brings the count to 0 for a moment, so
        // isChangingConfigurations is checked here as well.
        if (createdCount == 0 && !activity.isChangingConfigurations() && listener != null) {
            listener.onAppRemovedFromRecentsList();
        }
    }
}
