/*
 * Filters a received inbox through the rule engine before handing it on. loadInbox reads the rule
 * script version from the inbox metadata and asks the journeys engine to load that journey. When
 * the journey reports its Duktape context, the nested callback loads rules_wrapper.js into it. It
 * then filters the notifications array against a JSON description of platform, app version and
 * push-token presence, and writes the filtered array back. Finally it marks the inbox loaded,
 * refreshes user info and passes the result to the inbox callback.
 */
package com.quadavan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quadavan.core.log.AppLogger;
import com.quadavan.database.operations.UserInfoOperations;
import com.quadavan.inbox.InboxManager;
import com.quadavan.journeys.JourneyEngine;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.PlatformInfo;
import com.squareup.duktape.Duktape;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BKInboxLoader implements InboxManager.Loader {
    private final Context context;

    public BKInboxLoader(Context context) {
        this.context = context;
    }

    /**
     * Reads in 1 KB chunks to end of stream and decodes the whole buffer at once as UTF-8, so
     * characters split across chunks still decode correctly. The stream is closed only when
     * reading succeeds.
     */
    private static String readStream(InputStream is) throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int count;

        while ((count = is.read(data)) != -1) {
            bos.write(data, 0, count);
        }

        String jsStr = bos.toString("UTF-8");
        is.close();
        return jsStr;
    }

    /**
     * Returns null when the package lookup or JSON building fails, and that null is then passed to
     * the rule engine's filter. Push-token presence is checked for the engine's current appUid.
     */
    private static String getPlatformInfo(Context context) {
        String platformInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            String appVersion = packageInfo.versionName;

            UserInfoOperations userInfoOperations = new UserInfoOperations(context);
            BKEngine bkEngine = BKEngine.getInstance();
            String appUid = bkEngine.appUid;
            boolean hasPushToken = userInfoOperations.hasToken(appUid);

            platformInfo = buildPlatformInfo(PlatformInfo.platform, appVersion, hasPushToken);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return platformInfo;
    }

    /**
     * Returns the metadata's ruleJSVersion, an empty string when metadata lacks that key, or null
     * when the inbox is not valid JSON.
     */
    private String getRuleJsVersion(String inbox) {
        String inboxVersion = null;

        try {
            JSONObject notificationJson = new JSONObject(inbox);
            JSONObject metaData = notificationJson.optJSONObject("metadata");

            // If "metadata" is absent, metaData is null and the version stays null.
            if (metaData != null) {
                inboxVersion = metaData.optString("ruleJSVersion");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inboxVersion;
    }

    @Override
    public void loadInbox(String inbox, InboxManager.Callback callback) {

        String inboxVersion = getRuleJsVersion(inbox);

        InboxJourneyCallback journeyCallback = new InboxJourneyCallback(context, inbox);
        journeyCallback.callback = callback;

        BKEngine.getInstance().journeysEngine.loadJourney(context, inboxVersion, journeyCallback);

        BKUtilLogger.devV("test combined  journeysEngine loadJourneyJsContent");
    }

    /**
     * PushToken is "exist" when a token is stored and the other marker otherwise. The result is a
     * JSON string such as {"Platform": ..., "appVersion": "2.0", "sdkVersion": ..., "PushToken":
     * "exist"}.
     */
    private static String buildPlatformInfo(String platform, String appVersion, boolean hasPushToken) throws JSONException {

        JSONObject platformInfo = new JSONObject();

        platformInfo.put("Platform", platform);
        platformInfo.put("appVersion", appVersion);
        platformInfo.put("sdkVersion", "1.6.1");
        String pushTokenStatus = "nexist";

        if (hasPushToken) {
            pushTokenStatus = "exist";
        }

        platformInfo.put("PushToken", pushTokenStatus);
        return platformInfo.toString();
    }

    private static class InboxJourneyCallback implements JourneyEngine.Callback {

        /**
         * Stays null unless the inbox has a notifications array that filters without a JSON error,
         * so the inbox callback can receive null.
         */
        private String filteredJson;
        private final Context context;
        private final String inbox;
        private InboxManager.Callback callback;

        public InboxJourneyCallback(Context context, String inboxData) {

            this.context = context;
            inbox = inboxData;

        }

        @Override
        public void onJourneyLoaded(Duktape duktape) {
            try {
                // The wrapper script is loaded into the same Duktape context the journey uses,
                // before filterInbox runs against it.
                InputStream is = context.getAssets().open("rules_wrapper.js");
                String jsStr = readStream(is);
                BKEngine.getInstance().ruleEngine.loadScript(context, jsStr, duktape);
                try {
                    JSONObject originalInabox = new JSONObject(inbox);

                    if (originalInabox.has("notifications")) {

                        JSONArray notificationsArray = originalInabox.getJSONArray("notifications");

                        BKUtilLogger.devV("APPUID_TEST:: received inbox notification array:" + notificationsArray.toString());

                        String platformInfo = getPlatformInfo(context);

                        BKUtilLogger.devV("APPUID_TEST:: platform info for filtering:" + platformInfo);

                        String filteredArray = BKEngine.getInstance().ruleEngine.filterInbox(notificationsArray.toString(), platformInfo);

                        BKUtilLogger.devV("APPUID_TEST:: filtered notifications array:" + filteredArray);

                        // The journey version is evaluated only for the log line that follows.
                        Object rulesVersion = duktape.evaluate("$BK$.Journey.v()");
                        AppLogger.logInfo("JOURNEY VERSION::" + rulesVersion);

                        JSONArray filteredNotificationArray = new JSONArray(filteredArray);

                        for (int i = 0; i < filteredNotificationArray.length(); i++) {
                            if (filteredNotificationArray.getJSONObject(i) == JSONObject.NULL) {
                                BKUtilLogger.devV("APPUID_TEST::  NULL in filtered inbox @ index:" + i);
                                return;
                            }
                        }

                        // Only the notifications key is replaced; all other inbox fields are kept
                        // as received.
                        originalInabox.put("notifications", filteredNotificationArray);

                        filteredJson = originalInabox.toString();
                    }

                } catch (JSONException ex) {
                    // A JSON error leaves filteredJson unset, but the inbox is still marked loaded
                    // and the callback still runs.
                    ex.printStackTrace();
                }

                // markInboxLoaded receives the unfiltered inbox string.
                BKEngine.getInstance().journeysEngine.markInboxLoaded(inbox);
                UserInfoManager userInfoManager = new UserInfoManager(context);
                userInfoManager.fetchUserInfoForAppUid(BKEngine.getInstance().appUid);
                if (callback != null) {
                    callback.onInboxLoaded(filteredJson);
                }
            } catch (Exception e) {
                // Any other failure, such as a missing wrapper asset, is printed and the inbox
                // callback is not called.
                e.printStackTrace();
            }
        }
    }
}
