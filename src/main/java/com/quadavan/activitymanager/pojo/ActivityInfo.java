/*
 * A plain holder that its callers fill field by field. Only getLocaleCode does any work: it parses
 * the stored activity JSON on every call rather than caching the result.
 */
package com.quadavan.activitymanager.pojo;

import android.text.TextUtils;

import com.quadavan.activitymanager.BKActivityTypes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stored activity picked for presentation: its ids, type and the raw activity JSON from the
 * Activities row it was read from.
 */
public class ActivityInfo {

    /**
     * Every field may stay null or 0 until set; nothing here checks that the ids agree with the
     * stored JSON.
     */
    private BKActivityTypes activityType;
    private String activityId;
    private String campaignId;
    private String messageId;
    private String jid;
    private String jeId;
    private String actTag;
    private String activityJson;
    /**
     * Kept as the stored int, with 0 when it was never set.
     */
    private int allUsersFlag;

    public BKActivityTypes getActivityType() {
        return activityType;
    }

    public void setActivityType(BKActivityTypes activityType) {
        this.activityType = activityType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * The journey id of the activity, when a journey delivered it.
     */
    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getJeId() {
        return jeId;
    }

    public void setJeId(String jeId) {
        this.jeId = jeId;
    }

    /**
     * The activity's tag, passed to the activity screen.
     */
    public String getActTag() {
        return actTag;
    }

    public void setActTag(String actTag) {
        this.actTag = actTag;
    }

    /**
     * The activity JSON as stored in the ActivityData column.
     */
    public String getActivityJson() {
        return activityJson;
    }

    public void setActivityJson(String activityJson) {
        this.activityJson = activityJson;
    }

    public int getAllUsersFlag() {
        return allUsersFlag;
    }

    public void setAllUsersFlag(int allUsersFlag) {
        this.allUsersFlag = allUsersFlag;
    }

    /**
     * The "localeCode" of the activity JSON, or "" when the JSON is missing, unparsable or has no
     * locale.
     */
    public static String getLocaleCode(ActivityInfo info) {
        // Static and null-tolerant, so a caller can pass a lookup result that found nothing and
        // get "".
        if (info == null || TextUtils.isEmpty(info.activityJson)) {
            return "";
        }
        try {
            // Reads "localeCode" from the top level of the JSON; for example, {"localeCode":"fr"}
            // gives "fr" and "{}" gives "".
            return new JSONObject(info.activityJson).optString("localeCode", "");
        } catch (JSONException e) {
            // A malformed string gives "", the same as having no locale, instead of throwing.
            return "";
        }
    }
}
