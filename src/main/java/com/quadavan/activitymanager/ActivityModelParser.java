/*
 * Checks the type first and rejects a missing, unknown or ACTIVITY_ANY type before reading any
 * content. Trivia passes the whole JSON string to TriviaActivityJson; every other type gets an
 * empty model whose content readContent maps from "data". The shared ids are then set on either
 * kind of model, overwriting any the trivia parser set. Two alternate key names are accepted for
 * the activity id and for the message id.
 */
package com.quadavan.activitymanager;

import com.google.gson.Gson;
import com.quadavan.activity.ads.pojos.AdPayload;
import com.quadavan.activity.badges.BadgeObject;
import com.quadavan.activity.customactivity.pojo.CustomActivityItem;
import com.quadavan.activity.inappmessage.pojos.IAMObject;
import com.quadavan.activity.minigames.pojo.MinigameItem;
import com.quadavan.activity.survey.pojos.SurveyData;
import com.quadavan.activity.tutorials.TutorialModel;
import com.quadavan.apirequests.TriviaActivityJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the prepared activity JSON, {"activityType": type, "data": {...}}, into an ActivityModel.
 * The ids come from "data"; the content model of the type is read from "data" too: trivia through
 * TriviaActivityJson, every other type by mapping the JSON fields onto the model class's fields of
 * the same name.
 */
public final class ActivityModelParser {

    /**
     * One Gson instance is reused for every call.
     */
    private static final Gson GSON = new Gson();

    private ActivityModelParser() {
    }

    /**
     * @throws JSONException when the JSON, its "activityType" or its "data" object is missing or
     *                       malformed, or the type is unknown
     */
    public static ActivityModel parse(String json) throws JSONException {
        JSONObject activity = new JSONObject(json);
        // A non-numeric "activityType" makes parseInt throw NumberFormatException, which is not a
        // JSONException and so passes the declared throws clause.
        int typeValue = Integer.parseInt(activity.getString("activityType").trim());
        BKActivityTypes type = BKActivityTypes.parse(typeValue);
        // -1 maps to ACTIVITY_ANY, which is only a request filter and not a showable type, so it
        // is rejected like an unknown value.
        if (type == null || type == BKActivityTypes.ACTIVITY_ANY) {
            throw new JSONException("Unknown activity type " + typeValue);
        }
        // Throws when "data" is missing or not an object, even for trivia, whose content is read
        // from the full string.
        JSONObject data = activity.getJSONObject("data");

        ActivityModel model;
        if (type == BKActivityTypes.ACTIVITY_TRIVIA) {
            model = new TriviaActivityJson(json).parseActivity();
        } else {
            model = new ActivityModel();
            readContent(model, type, data.toString());
        }
        model.setActivityType(type);
        // optString gives "" for a missing key, so "id" wins when it is present and non-empty;
        // otherwise "activityId" is used, which may also be "".
        model.setActivityId(firstNonEmpty(data.optString("id"), data.optString("activityId")));
        model.setCampaignId(data.optString("campaignId"));
        model.setMessageId(firstNonEmpty(data.optString("messageId"), data.optString("msgId")));
        model.setJeId(data.optString("jeId"));
        model.setJid(data.optString("jid"));
        model.setAllUsersFlag(data.optInt("allUsersFlag", 0));
        return model;
    }

    /**
     * Gson maps each JSON field onto the class field of the same name; JSON fields with no
     * matching field are skipped.
     */
    private static void readContent(ActivityModel model, BKActivityTypes type, String data) {
        switch (type) {
            case ACTIVITY_SURVEY:
            case ACTIVITY_OPINION_POLL:
            case ACTIVITY_RATINGS:
                model.setSurveyData(GSON.fromJson(data, SurveyData.class));
                break;
            case ACTIVITY_TUTORIAL:
                model.setTutorialModel(GSON.fromJson(data, TutorialModel.class));
                break;
            case ACTIVITY_IN_APP_MESSAGE:
            case ACTIVITY_SCREEN_TIPS:
                model.setInAppMessageData(GSON.fromJson(data, IAMObject.class));
                break;
            case ACTIVITY_BADGES:
                // One object fills both fields, so screens can read it either as a badge or as
                // in-app message content.
                BadgeObject badge = GSON.fromJson(data, BadgeObject.class);
                model.setBadgeModel(badge);
                model.setInAppMessageData(badge);
                break;
            case ACTIVITY_BANNER_AD:
            case ACTIVITY_CUSTOM_AD:
            case ACTIVITY_FULLSCREEN_AD:
                model.setAdPayload(GSON.fromJson(data, AdPayload.class));
                break;
            case ACTIVITY_WEB_COMPONENT:
                model.setCustomActionModel(GSON.fromJson(data, CustomActivityItem.class));
                break;
            case ACTIVITY_MINI_GAMES:
                model.setMinigameItem(GSON.fromJson(data, MinigameItem.class));
                break;
            // Not reached from parse, which sends trivia elsewhere and rejects ACTIVITY_ANY before
            // calling this.
            default:
                break;
        }
    }

    /**
     * ("a", "b") gives "a"; ("", "b") gives "b"; null and "" both count as empty.
     */
    private static String firstNonEmpty(String first, String second) {
        return first != null && !first.isEmpty() ? first : second;
    }
}
