/*
 * Turns one Activities row, given as ContentValues, into a serializable value. The constructor
 * sets every field once, and the getters only read them back. Absent text columns stay null, while
 * absent numbers get fixed defaults.
 */
package com.quadavan.inbox.pojos;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * One activity of an inbox message, as stored in the Activities table.
 */
public class InboxItem implements Serializable {

    /**
     * The text columns are kept exactly as read; each is null when its column is missing from the
     * row.
     */
    private final String activityId;
    private final String campaignId;
    private final String messageId;
    private final String activityInfo;
    private final String jid;
    private final String jeId;
    private final int activityType;
    private final int allUsersFlag;
    private final boolean read;

    /**
     * Reads an Activities row; "read" is true when the activity is no longer available (ActStatus
     * other than "0").
     */
    public InboxItem(ContentValues row) {
        activityId = row.getAsString("ActID");
        campaignId = row.getAsString("CampaignID");
        messageId = row.getAsString("MessageID");
        activityInfo = row.getAsString("ActivityData");
        jid = row.getAsString("journeyId");
        jeId = row.getAsString("JeID");
        Integer type = row.getAsInteger("ActType");
        // If ActType is missing or cannot be converted, the type becomes -1, so callers never see
        // a null. For example, a row without ActType gives getActivityType() == -1.
        activityType = type != null ? type : -1;
        Integer allUsers = row.getAsInteger("allUsers");
        // If allUsers is missing, the flag is 0.
        allUsersFlag = allUsers != null ? allUsers : 0;
        // A missing ActStatus also counts as read, because only the exact string "0" gives false.
        read = !"0".equals(row.getAsString("ActStatus"));
    }

    public String getActivityId() {
        return activityId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * The activity JSON as stored in the ActivityData column.
     */
    public String getActivityInfo() {
        return activityInfo;
    }

    public String getJid() {
        return jid;
    }

    public String getJeId() {
        return jeId;
    }

    /**
     * The BKActivityTypes value of the activity.
     */
    public int getActivityType() {
        return activityType;
    }

    public int getAllUsersFlag() {
        return allUsersFlag;
    }

    public boolean isRead() {
        return read;
    }
}
