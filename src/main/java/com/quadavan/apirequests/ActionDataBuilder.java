/*
 * Stamps a caller's response JSON with the activity's identity fields, the engine's app uid and a
 * nested platform object of platform constant, version and device name, changing the passed object
 * in place rather than copying it. SurveyRequestBuilder writes the same fields into the survey
 * responses it builds, so both kinds of response carry one shape.
 */
package com.quadavan.apirequests;

import com.quadavan.BKEngine;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.utils.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completes a response produced inside an activity (for example by a mini game's page) with the
 * activity's identity, so it has the same fields as the SDK's own responses.
 */
public class ActionDataBuilder {

    /**
     * Adds activityId, campaignId, activityType, allUsersFlag, msgId, jeId, appuid and the platform
     * object to data, replacing fields of the same names, and returns the same object.
     */
    public JSONObject build(ActivityModel model, JSONObject data) throws JSONException {
        data.put("activityId", model.getActivityId());
        data.put("campaignId", model.getCampaignId());
        // When the model has no type, activityType is left out rather than set to null, so an
        // activityType already in data is kept.
        if (model.getActivityType() != null) {
            data.put("activityType", model.getActivityType().getValue());
        }
        data.put("allUsersFlag", model.getAllUsersFlag());
        data.put("msgId", model.getMessageId());
        data.put("jeId", model.getJeId());
        data.put("appuid", BKEngine.getInstance().appUid);
        // A fresh platform object replaces any platform value data already had; the two are not
        // merged.
        JSONObject platform = new JSONObject();
        platform.put("platform", DeviceInfo.PLATFORM);
        platform.put("version", DeviceInfo.getVersion());
        platform.put("deviceName", DeviceInfo.getDeviceName());
        data.put("platform", platform);
        return data;
    }
}
