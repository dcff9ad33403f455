/*
 * Handles the server's answer to a push receipt upload. On status 0 it marks each sent message ID
 * as synced with request code 4, which AuthSessionManager.onResult uses to delete expired pushes.
 * It then builds a local notification for each entry of the response "data" array and hands those
 * entries to PushReceiptVerifier to check against stored pushes. The work scheduler is created at
 * the end regardless of status.
 */
package com.quadavan;

import android.content.Context;
import android.os.Bundle;

import com.quadavan.core.util.BundleParser;
import com.quadavan.database.operations.AnalyticsOperations;
import com.quadavan.networking.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PushReceiptCallback implements ResponseCallback {

    final AuthSessionManager authManager;
    final JSONArray array;
    final Context context;
    final AnalyticsOperations analyticsOperations;

    PushReceiptCallback(AuthSessionManager authManager, JSONArray array, Context context, AnalyticsOperations analyticsOperations) {
        this.authManager = authManager;
        this.array = array;
        this.context = context;
        this.analyticsOperations = analyticsOperations;
    }

    @Override
    public void onResponse(int RequestType, String method, int InternetboolStatus, Object response, String responseCode) {

        QuadaVan bkInstance = QuadaVan.getBKInstance();
        if (InternetboolStatus == 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject object = array.getJSONObject(i);
                    String messageId = object.optString("messageId");
                    // A missing messageId becomes an empty string; an entry that is not an object
                    // is skipped silently.
                    authManager.dbOperations.markPushSyncedById(messageId, 4, authManager);
                } catch (JSONException e) {
                }
            }
            try {
                JSONObject responseObj = new JSONObject(response.toString());
                JSONArray bodyArray = responseObj.getJSONArray("data");
                if (bodyArray != null) {
                    int bodyLength = bodyArray.length();
                    if (bodyLength > 0) {
                        for (int i = 0; i < bodyLength; i++) {
                            // Each entry is a string parsed into a Bundle and flagged isLocal
                            // before its notification is built.
                            Bundle remoteMessageMap = BundleParser.parse(bodyArray.getString(i));
                            remoteMessageMap.putBoolean("isLocal", true);
                            bkInstance.buildEnhancedPushNotification(context, remoteMessageMap, true);
                        }
                        // The verifier gets the entry count so it checks exactly the notifications
                        // just shown.
                        analyticsOperations.getPushAmplifications(-1, new PushReceiptVerifier(this, bodyLength, bodyArray));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bkInstance.createWorkScheduler();
    }
}
