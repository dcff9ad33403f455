/*
 * Sends the lifecycle events of web-based activities through BKEngine as unnamed activity events,
 * each carrying the ids from buildParams. One static interaction flag is shared by every such
 * activity: sendStartEvent clears it, recordInteraction sets it, and sendSkipEvent reports it. A
 * start must therefore precede the content's calls for the skip report to be right.
 */
package com.quadavan.activity.customactivity;

import android.content.Context;

import com.quadavan.BKEngine;
import com.quadavan.BKProperties;
import com.quadavan.activitymanager.ActivityCompleter;
import com.quadavan.activitymanager.ActivityModel;

import java.util.HashMap;

/**
 * The events of the web-based activities (custom web activities and mini games): started, viewed,
 * data the content sends, and skipped. A skip says whether the user had interacted with the
 * content since it started.
 */
public final class CustomActivityHelper {

    /**
     * Shared by all web activities; only the latest start resets it.
     */
    private static boolean interacted;

    private CustomActivityHelper() {
    }

    /**
     * The ids every event of the activity carries.
     */
    public static HashMap<String, Object> buildParams(ActivityModel activity, int activityType) {
        // activity must be non-null, since every getter is called on it.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId", activity.getActivityId());
        params.put("campaignId", activity.getCampaignId());
        params.put("activityType", activityType);
        params.put("allUsers", activity.getAllUsersFlag());
        params.put("jeId", activity.getJeId());
        params.put("msgId", activity.getMessageId());
        return params;
    }

    /**
     * The activity was asked for and starts loading; no interaction yet.
     */
    public static void sendStartEvent(HashMap<String, Object> params) {
        interacted = false;
        send(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_REQUESTED, params);
    }

    public static void sendViewEvent(HashMap<String, Object> params) {
        send(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_TAKEN, params);
    }

    /**
     * Data the content reported, as the activity's response.
     */
    public static void sendCustomData(HashMap<String, Object> params) {
        send(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_RESPONDED, params);
    }

    /**
     * The user did something in the content.
     */
    public static void recordInteraction() {
        interacted = true;
    }

    /**
     * The activity was left unfinished: the skip is reported (with "interacted", 1 or 0) and the
     * activity recorded as skipped.
     */
    public static void sendSkipEvent(Context context, HashMap<String, Object> params) {
        // Example: a call recorded since the start gives "interacted": 1; none gives 0.
        params.put("interacted", interacted ? 1 : 0);
        send(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_SKIPPED, params);
        // The ids are read back from params, so they must come from buildParams; an absent key
        // becomes the string "null".
        new ActivityCompleter(context).markCompleted(String.valueOf(params.get("activityId")),
                String.valueOf(params.get("campaignId")), true);
    }

    private static void send(BKProperties.BKEventSubType subType, HashMap<String, Object> params) {
        // A copy is sent, so the caller may keep changing its map afterwards.
        BKEngine.createUnnamedEvent(BKProperties.BKEventType.BK_EVENT_ACTIVITY, subType.getValue(),
                new HashMap<>(params), false);
    }
}
