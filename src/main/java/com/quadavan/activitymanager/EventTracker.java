/*
 * A static wrapper that files every activity event under BK_EVENT_ACTIVITY with no name. Callers
 * choose only the sub type, the params and whether the event stays open.
 */
package com.quadavan.activitymanager;

import com.quadavan.BKEngine;
import com.quadavan.BKProperties;

import java.util.HashMap;

/**
 * Records activity lifecycle events (requested, taken, responded...) in analytics.
 */
public final class EventTracker {

    private EventTracker() {
    }

    /**
     * Records an activity event of the given sub type with the given params.
     *
     * @param isDelayed true keeps the event open until it is closed; false records it closed
     * @return the event id, or "" when the event was rejected
     */
    public static String logEvent(int subType, HashMap<String, Object> params, boolean isDelayed) {
        return BKEngine.createUnnamedEvent(BKProperties.BKEventType.BK_EVENT_ACTIVITY, subType, params, isDelayed);
    }
}
