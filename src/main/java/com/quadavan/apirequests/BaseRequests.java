/*
 * Base for request senders: it holds the Context and reads the account and session ids from the
 * preference store on every call, so a value changed after construction is seen by the next
 * request. Ids that are missing come back as empty strings.
 */
package com.quadavan.apirequests;

import android.content.Context;
import android.text.TextUtils;

import com.quadavan.BKEngine;
import com.quadavan.utils.PreferenceStore;

/**
 * The account and session ids every request carries, read from the values stored at
 * initialisation.
 */
public class BaseRequests {

    private final Context context;

    public BaseRequests(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    protected String getAppId() {
        return PreferenceStore.getInstance(context).getString("bkApplicationID", "");
    }

    protected String getOwnerId() {
        return PreferenceStore.getInstance(context).getString("bkApplicationOwnerID", "");
    }

    /**
     * The current session's id as the analytics engine stored it, or the engine's id when none is
     * stored yet.
     */
    protected String getSessionId() {
        // Falls back to the engine's id when the stored one is null or empty, and to an empty
        // string when the engine has none either.
        String sessionId = PreferenceStore.getInstance(context).getString("Session_Event_ID", "");
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = BKEngine.getInstance().sessionId;
        }
        return sessionId == null ? "" : sessionId;
    }

    /**
     * The device's own random user id, created at initialisation.
     */
    protected String getUserId() {
        return PreferenceStore.getInstance(context).getString("User_Id", "");
    }
}
