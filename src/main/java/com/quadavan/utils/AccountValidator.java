/*
 * Static checks run before the SDK contacts its server: whether an init response says anything
 * about the account, and whether the stored app and owner ids plus a working network make requests
 * possible.
 */
package com.quadavan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quadavan.core.util.ConnectivityChecker;

import org.json.JSONObject;

/**
 * Checks that decide whether the SDK talks to its server.
 */
public final class AccountValidator {

    private AccountValidator() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return ConnectivityChecker.isAvailable(context);
    }

    /**
     * True when the init response carries the account status ("appStatus").
     */
    public static boolean isValid(JSONObject response) {
        // optString returns "" for a missing key, so a missing or empty appStatus both give false.
        return response != null && !TextUtils.isEmpty(response.optString("appStatus"));
    }

    /**
     * True when an app id and owner id are stored and the network is up, so account requests can
     * be made.
     */
    public static boolean isValidAccount(Context context) {
        if (context == null) {
            return false;
        }
        PreferenceStore store = PreferenceStore.getInstance(context);
        // The two stored ids are checked before the network, so when an id is missing the
        // connectivity check is never run.
        return !TextUtils.isEmpty(store.getString("bkApplicationID", ""))
                && !TextUtils.isEmpty(store.getString("bkApplicationOwnerID", ""))
                && isNetworkAvailable(context);
    }
}
