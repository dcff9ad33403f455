/*
 * Lifecycle, action and error notifications for one engagement activity. The create and destroy
 * calls name the activity type, while errors carry only a negative code.
 */
package com.quadavan.callback;

import com.quadavan.activitymanager.BKActivityTypes;

import java.util.Map;

/**
 * Follows one engagement activity the SDK shows: its screen opening and closing, actions the user
 * takes in it (deep links and the like), and errors that stopped it from showing.
 */
public interface BKActivityCallback {

    void onActivityCreated(BKActivityTypes activityType);

    /**
     * Receives the same activity type that the matching creation call reported.
     */
    void onActivityDestroyed(BKActivityTypes activityType);

    /**
     * @param errorCode a negative code saying why nothing was shown
     */
    void onActivityError(int errorCode);

    /**
     * @param params the action's data, for example "deepLink" with the link to open
     */
    void quadaVanActivityPerformedActionWithParams(BKActivityTypes activityType, Map<String, Object> params);
}
