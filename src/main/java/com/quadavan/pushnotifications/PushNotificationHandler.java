/*
 * Sorts the bundles the app passes in by their keys. Tap extras lead to a status request that
 * marks the message opened, received pushes go to BKEngine, and the rest are only logged.
 */
package com.quadavan.pushnotifications;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadavan.BKEngine;
import com.quadavan.apirequests.ApiRequests;
import com.quadavan.networking.NetworkClient;
import com.quadavan.networking.ResponseCallback;
import com.quadavan.utils.BKUtilLogger;

/**
 * Handles what the app passes to QuadaVan.handlePushNotification: a push just received, which is
 * recorded and shown, or the extras of a tapped SDK notification, which mark its message opened.
 */
public class PushNotificationHandler {

    /**
     * A bundle with "notifId" is a tap, whose "bundle" extra is the push's "bk" id; a bundle with
     * "bk" is a received push. Anything else is not a QuadaVan push and is ignored.
     */
    public void handlePush(Bundle payload, Context context) {
        // "notifId" is checked first, so a bundle carrying both keys counts as a tap.
        if (payload.containsKey("notifId")) {
            markOpened(context, payload.getString("bundle"));
        } else if (payload.containsKey("bk")) {
            BKEngine.getInstance().handlePushBundle(context, payload, false);
        } else {
            BKUtilLogger.showInfoLog("bk_test", "not a QuadaVan push, ignored");
        }
    }

    private void markOpened(Context context, final String messageId) {
        // A tap without a "bundle" extra, or with an empty one, sends no request.
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        NetworkClient.execute(new ApiRequests(context).setNotificationStatus(messageId), new ResponseCallback() {
            @Override
            public void onResponse(int requestType, String method, int status, Object response, String extra) {
                // The response is only logged. Status 0 counts as success, and nothing is retried.
                BKUtilLogger.showDebugLog("bk_test", "push " + messageId + " marked opened: " + (status == 0));
            }
        });
    }
}
