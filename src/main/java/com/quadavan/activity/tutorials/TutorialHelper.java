package com.quadavan.activity.tutorials;

import com.quadavan.BKEngine;
import com.quadavan.BKProperties;
import com.quadavan.activitymanager.ActivityModel;

import java.util.HashMap;

/**
 * Reports what the user did with a tutorial as activity events: finishing it, skipping it, or
 * taking one of its buttons' actions.
 */
public final class TutorialHelper {

    private TutorialHelper() {
    }

    /**
     * The user went through the tutorial to its end; pageId names the page, when known.
     */
    public static void trackCompletion(TutorialModel tutorial, String pageId, ActivityModel activity) {
        HashMap<String, Object> params = buildParams(tutorial, activity);
        params.put("pageId", pageId);
        send(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_RESPONDED, params);
    }

    public static void reportCompletion(TutorialModel tutorial, String pageId, ActivityModel activity) {
        trackCompletion(tutorial, pageId, activity);
    }

    /**
     * The user closed the tutorial before its end.
     */
    public static void trackSkip(TutorialModel tutorial, ActivityModel activity) {
        send(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_SKIPPED, buildParams(tutorial, activity));
    }

    /**
     * The user tapped a button of the tutorial, whose action value is reported.
     */
    public static void performAction(TutorialModel tutorial, String actionValue, ActivityModel activity) {
        HashMap<String, Object> params = buildParams(tutorial, activity);
        params.put("action", actionValue);
        send(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_RESPONDED, params);
    }

    private static HashMap<String, Object> buildParams(TutorialModel tutorial, ActivityModel activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId", tutorial.getActivityId());
        params.put("campaignId", tutorial.getCampaignId());
        params.put("activityType", tutorial.getActivityType().getValue());
        params.put("msgId", tutorial.getMessageId());
        params.put("jeId", tutorial.getJeId());
        params.put("maxPage", tutorial.getMaxViewedPage());
        if (activity != null) {
            params.put("allUsers", activity.getAllUsersFlag());
        }
        return params;
    }

    private static void send(BKProperties.BKEventSubType subType, HashMap<String, Object> params) {
        BKEngine.createUnnamedEvent(BKProperties.BKEventType.BK_EVENT_ACTIVITY, subType.getValue(), params, false);
    }
}
