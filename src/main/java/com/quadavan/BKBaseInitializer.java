/*
 * Prepares a component for use: it keeps the application context and a database helper, copies
 * launch settings from a Bundle into the preference store, and checks that the two required IDs
 * are present. It then reads the stored app record asynchronously and reports the outcome through
 * the abstract onAppStatusResult hook. initContext must run before queryAppStatus and
 * initAnalytics, since both use the fields it sets. queryAppStatus saves the bundle and callback
 * in fields that dbCallback reads later, so a second call before the result arrives replaces them.
 */
package com.quadavan;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadavan.activitymanager.ActivityPresenter;
import com.quadavan.analytics.AnalyticsEngine;
import com.quadavan.callback.BKAuthCallback;
import com.quadavan.core.log.AppLogger;
import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.operations.AnalyticsOperations;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.UUID;

abstract class BKBaseInitializer implements BKProperties {

    protected Context context = null;
    protected ActivityPresenter activityManager;

    private Bundle launchBundle;
    private AnalyticsOperations dbOperations = null;
    private BKAuthCallback authCallback;

    protected BKBaseInitializer() {
    }

    /**
     * Logs a debug message when the context is missing, so callers can simply return on false.
     */
    protected boolean checkInitialized() {
        boolean ready = isContextReady();
        if (!ready) {
            AppLogger.d("BK not initialized properly.");
        }
        return ready;
    }

    protected void ensureUserId(Context context) {
        // The ID is generated only when none is stored, so the same UUID is kept across launches
        // once written.
        String userId = PreferenceStore.getInstance(context).getString("User_Id", "");
        if (TextUtils.isEmpty(userId)) {
            String uniqueUserId = UUID.randomUUID().toString();
            PreferenceStore.getInstance(context).putString("User_Id", uniqueUserId);
        }
    }

    protected void initContext(Context context) {
        // Keeping the application context means the saved reference is not tied to the lifetime of
        // any activity passed in.
        this.context = context.getApplicationContext();
        // If the helper cannot be built, the stack trace is printed and dbOperations keeps its
        // previous value, which is null on the first call.
        try {
            dbOperations = new AnalyticsOperations(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void storeConfig(Bundle bundle, Context context) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        // Each key is copied only if it is present with the expected type; a value of another type
        // is skipped without any message.
        if (bundle.containsKey("bkApplicationID") && bundle.get("bkApplicationID") instanceof String) {
            String id = bundle.getString("bkApplicationID");
            String id1 = prefs.getString("bkApplicationID", "");
            // The database is deleted only when an ID was stored before and the new one differs
            // ignoring case: stored "abc" with new "ABC" keeps it, "abd" deletes it, and a first
            // launch with nothing stored never deletes.
            if (!id1.isEmpty() && !id1.equalsIgnoreCase(id)) {
                context.deleteDatabase("QuadaVan");
                BKUtilLogger.showInfoLog("bk_test", "App id changed clearing db");
            }
            prefs.putString("bkApplicationID", id);
        }
        if (bundle.containsKey("bkApplicationOwnerID") && bundle.get("bkApplicationOwnerID") instanceof String) {
            prefs.putString("bkApplicationOwnerID", bundle.getString("bkApplicationOwnerID"));
        }
        if (bundle.containsKey("bkApplicationLaunchOptions") &&
                bundle.get("bkApplicationLaunchOptions") instanceof String) {
            prefs.putString("bkApplicationLaunchOptions", bundle.getString("bkApplicationLaunchOptions"));
        }
        if (bundle.containsKey("bkDebugLogger") && bundle.get("bkDebugLogger") instanceof Boolean) {
            boolean isDebugLog = bundle.getBoolean("bkDebugLogger");
            prefs.putBoolean("bkDebugLogger", isDebugLog);
            // Besides being saved, the debug flag immediately switches custom events on the shared
            // engine.
            BKEngine.getInstance().customEventsEnabled = isDebugLog;
        }
        if (bundle.containsKey("bkUseCellularData") &&
                bundle.get("bkUseCellularData") instanceof Boolean) {
            prefs.putBoolean("bkUseCellularData", bundle.getBoolean("bkUseCellularData"));
        }
        if (bundle.containsKey("bkFetchLocation") &&
                bundle.get("bkFetchLocation") instanceof Boolean) {
            prefs.putBoolean("bkFetchLocation", bundle.getBoolean("bkFetchLocation"));
        }
        if (bundle.containsKey("bkStorageAppMemory") &&
                bundle.get("bkStorageAppMemory") instanceof Boolean) {
            prefs.putBoolean("bkStorageAppMemory", bundle.getBoolean("bkStorageAppMemory"));
        }
        if (bundle.containsKey("bkExceptionHandler") &&
                bundle.get("bkExceptionHandler") instanceof Boolean) {
            prefs.putBoolean("bkExceptionHandler", bundle.getBoolean("bkExceptionHandler"));
        }
        // Runs last, so a user ID exists after every configuration store, even when the bundle
        // holds none of the keys.
        ensureUserId(context);
    }

    protected void resetSession() {
        BKEngine.getInstance().currentPage = "Launch";
        BKEngine.getInstance().pendingEventNames.clear();
    }


    protected void initAnalytics(Bundle bundle) {
        AnalyticsEngine.getInstance(context).initialize(bundle);
        BKUtilLogger.showInfoLog("bk_test", " in initialiseAnalyticsEngine");
    }

    /**
     * Both IDs must be present and non-empty. getString gives null for a non-string value, and
     * TextUtils.isEmpty treats null as empty, so {ID:"a", owner:""} or a numeric owner gives
     * false.
     */
    protected boolean isValidConfig(Bundle bundle) {
        boolean isValid = false;
        if (null == bundle) {
            return false;
        }
        if (bundle.containsKey("bkApplicationID") && bundle.containsKey("bkApplicationOwnerID")) {
            isValid = true;
            if (bundle.containsKey("bkApplicationID") &&
                    TextUtils.isEmpty(bundle.getString("bkApplicationID"))) {
                isValid = false;
            }
            if (bundle.containsKey("bkApplicationOwnerID") &&
                    TextUtils.isEmpty(bundle.getString("bkApplicationOwnerID"))) {
                isValid = false;
            }
        }
        return isValid;
    }

    // Compares the stored app record with the launch credentials and reports the stored status.
    private final DatabaseCallback dbCallback = new DatabaseCallback() {

        // Only the first row is used. Matching both IDs ignoring case gives (true, true, stored
        // status), a mismatch gives (true, false, false), and a null or empty result gives (false,
        // false, false).
        @Override
        public void onResult(final ArrayList<ContentValues> result, byte status, int requestId) {

            // Only results with request id 3, the same value queryAppStatus passes, are handled;
            // any other request is ignored and no result is reported.
            if (requestId == 3) {
                if (result != null && result.size() > 0) {
                    if (launchBundle.getString("bkApplicationID").
                            equalsIgnoreCase(result.get(0).get("AppId").toString())
                            && launchBundle.getString("bkApplicationOwnerID").
                            equalsIgnoreCase(result.get(0).get("OwnerId").toString())) {
                        // Boolean.parseBoolean returns true only for "true" in any letter case:
                        // "TRUE" gives true, while "1" or "yes" give false.
                        String appStatus = result.get(0).get("AppStatus").toString();
                        BKUtilLogger.showDebugLog("bk_test", "App status from DB match =====" + appStatus);
                        BKBaseInitializer.this.onAppStatusResult(true, true,
                                Boolean.parseBoolean(appStatus), launchBundle, authCallback);

                    } else {
                        BKUtilLogger.showDebugLog("bk_test", "App Status from DB mismatch=========false");
                        onAppStatusResult(true, false, false, launchBundle, authCallback);
                    }
                } else {
                    BKUtilLogger.showErrorLog("bk_test", "App Status from DB=========false");
                    onAppStatusResult(false, false, false, launchBundle, authCallback);
                }
            }
        }
    };

    protected void queryAppStatus(Bundle bundle, BKAuthCallback authCallback) {
        this.launchBundle = bundle;
        this.authCallback = authCallback;
        // The request ID 3 must equal the value dbCallback filters on, or the result is dropped
        // without a report.
        dbOperations.getPreferences(3, dbCallback);
    }

    protected boolean isContextReady() {
        // Readiness depends only on initContext having stored a context, not on whether the
        // database helper was created.
        return (context != null);
    }

    protected abstract void onAppStatusResult(boolean isDBException, boolean isStatusFound,
                                              boolean appStatus, Bundle bundle, BKAuthCallback authCallback);
}
