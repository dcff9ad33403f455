/*
 * Authenticates the SDK session against the server and, once the answer is known, starts the rest
 * of the SDK. authenticate either reports an offline result or sends the init request.
 * handleAuthResponse parses that response to set the account state, apply pushed endpoints, store
 * settings and, when needed, switch the app user. Most outcomes then go through
 * dispatchAndAuthenticate, which flushes analytics and runs performAuthActions. Account state is
 * persisted through the DatabaseCallback chain in onResult, which also finishes push receipt
 * cleanup, and a static timer started from the rule engine bridge later reports elapsed seconds to
 * the rule engine.
 */
package com.quadavan;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.quadavan.activity.JsonFieldReader;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.analytics.AnalyticsEngine;
import com.quadavan.apirequests.ActionRequest;
import com.quadavan.apirequests.ApiEndpoints;
import com.quadavan.apirequests.ApiRequests;
import com.quadavan.callback.BKActivityCallback;
import com.quadavan.callback.BKAuthCallback;
import com.quadavan.callback.BKDispatchCallback;
import com.quadavan.callback.BKUserInfoCallback;
import com.quadavan.core.log.AppLogger;
import com.quadavan.core.util.ConnectivityChecker;
import com.quadavan.crash.CrashHandler;
import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.operations.AnalyticsOperations;
import com.quadavan.database.operations.UserInfoOperations;
import com.quadavan.inbox.InboxListener;
import com.quadavan.inbox.InboxManager;
import com.quadavan.inbox.pojos.InboxMessage;
import com.quadavan.journeys.JourneyEngine;
import com.quadavan.location.LocationFetcher;
import com.quadavan.networking.NetworkClient;
import com.quadavan.networking.ResponseCallback;
import com.quadavan.ruleengine.BkJsEngine;
import com.quadavan.ruleengine.RuleEngine;
import com.quadavan.ruleengine.RuleEngineHost;
import com.quadavan.utils.AccountValidator;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DateUtil;
import com.quadavan.utils.DismissActivityConfig;
import com.quadavan.utils.PreferenceStore;
import com.squareup.duktape.Duktape;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives database results for its own preference and push-amplification requests through
 * onResult; one instance's fields carry state between authenticate and the asynchronous callbacks
 * that follow it.
 */
public class AuthSessionManager implements BKProperties, DatabaseCallback {

    /**
     * Account status from the last "appStatus" value, or forced by a 4xx response or
     * switchAppUser; it is saved into preferences and copied into BKEngine.analyticsEnabled.
     */
    private boolean appActive;

    /**
     * Package-visible because PushReceiptCallback uses it to mark sent pushes as synced.
     */
    AnalyticsOperations dbOperations = null;
    /**
     * Kept from authenticate so onResult can later save its "bkApplicationID" and
     * "bkApplicationOwnerID" values together with the account state.
     */
    private Bundle initBundle;

    /**
     * One static timer shared by all instances, so starting a new delay cancels whichever task was
     * pending.
     */
    private static Timer initialiseTimer;
    /**
     * Allows exactly one retry when the auth response fails validation or must be repeated.
     * authenticate re-arms it on every call.
     */
    private boolean retryPending = true;
    /**
     * Default 1 persists across responses that omit the field; a value of 0 makes
     * handleAuthResponse switch to an inactive user, and the current value is written into
     * preferences.
     */
    private int userIdState = 1;
    /**
     * Default 1 persists across responses that omit the field; 0 makes handleAuthResponse clear
     * local data for the appuid before it continues.
     */
    private int appuidState = 1;
    /**
     * Database-backed rule store used to look up rule activities and record executed rules; it is
     * also handed to the bridge built in performAuthActions.
     */
    private RuleEngine ruleEngine;

    /**
     * Adapter given to RuleEngineHost as both its logger and its action listener, turning rule
     * actions from the JavaScript engine into timers, push notifications or in-app activities.
     */
    private static final class RuleEngineBridge implements BkJsEngine.EngineLogger, BkJsEngine.BkRuleEngineListener {
        /**
         * Held weakly so a pending rule action does not keep a Context alive; actions that arrive
         * after it is collected are dropped.
         */
        private final WeakReference<Context> contextRef;
        private final RuleEngine ruleEngine;

        public RuleEngineBridge(RuleEngine ruleEngine, Context context) {
            this.ruleEngine = ruleEngine;
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void log(String message) {
            BKUtilLogger.showInfoLog("bk_test", "bk jsengine:" + message);

        }

        @Override
        public void onActionReceived(String ruleId, String eventName, String msgId, String campaignId, String delayTime) {
            Context context = contextRef.get();
            if (context == null) {
                BKUtilLogger.showInfoLog("bk_test", "context invalid in rule engine impl");
                return;
            }

            // delayTime is a count of seconds as text, and "undefined" means no delay was set. For
            // "5" the timer starts with 5000 ms, "0" or a negative value starts nothing, and a
            // non-numeric string is caught and only printed.
            try {
                if (!delayTime.equals("undefined")) {
                    try {
                        int time = Integer.parseInt(delayTime);
                        time = time * 1000;
                        if (time > 0) {
                            startInitialiseTimer(context, time);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            QuadaVan bkInstance = QuadaVan.getBKInstance();
            // in the background the action is shown as a push notification instead of an activity
            if (!ConnectivityChecker.isAppInForeground(context) && !msgId.equals("undefined")) {
                // msgId carries a JSON object whose fields are all copied as strings into the push
                // bundle. After the notification is built the method returns, so no activity is
                // fetched and the rule is not marked executed; if the JSON fails to parse, the
                // foreground path below runs instead.
                try {
                    JSONObject msgObj = new JSONObject(msgId);
                    Bundle pushBundle = new Bundle();
                    Iterator<String> keys = msgObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        pushBundle.putString(key, msgObj.optString(key));
                    }
                    bkInstance.buildEnhancedPushNotification(context, pushBundle, false);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Looks up the rule's stored activities for the current appUid; only the first row is
            // used, its ActID and CampaignID combined into the activity key.
            ruleEngine.fetchRuleActivities(ruleId, BKEngine.getInstance().appUid, -1, new DatabaseCallback() {
                @Override
                public void onResult(ArrayList<ContentValues> results, byte action, int result) {
                    if (results != null && results.size() != 0) {
                        String actId = ActivityKeyBuilder.build(results.get(0).getAsString("ActID"), results.get(0).getAsString("CampaignID"));
                        // The no-op callback is passed only when QuadaVan has no registered
                        // callback; otherwise null is passed.
                        bkInstance.getActivity(actId, bkInstance.getQuadaVanCallback() == null ? new BKActivityCallback() {
                            @Override
                            public void onActivityCreated(BKActivityTypes bkActivityType) {
                            }

                            @Override
                            public void quadaVanActivityPerformedActionWithParams(BKActivityTypes bkActivityType, Map<String, Object> resultParams) {
                            }

                            @Override
                            public void onActivityDestroyed(BKActivityTypes bkActivityType) {

                            }

                            @Override
                            public void onActivityError(int errorCode) {
                            }
                        } : null);
                    }
                }
            });
            // Runs straight after the lookup is queued, without waiting for its result.
            ruleEngine.markRuleExecuted(ruleId, BKEngine.getInstance().appUid);
        }

        @Override
        public void onAggregatesUpdate(String aggregatesJson) {
            // Forwards the aggregate JSON to the rule store with request code -1 and no callback.
            ruleEngine.updateAggregates(aggregatesJson, -1, null);
        }

    }

    /**
     * Timer job that tells BKEngine's rule engine how many seconds have passed since
     * initialisation; it keeps a strong reference to its Context until the task is discarded.
     */
    private static class InitialiseTask extends TimerTask {

        private Context context;

        public InitialiseTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            BKEngine.getInstance().ruleEngine.onTimerElapsed(elapsedSecondsSinceInit(context));
        }
    }

    /**
     * Reads "bkInitialiseTime" in epoch milliseconds and truncates the difference to whole
     * seconds: stored 1,000,000 and now 1,005,900 gives 5. With a null context or no stored value
     * the start is 0, so the result is seconds since the epoch.
     */
    public static long elapsedSecondsSinceInit(Context context) {
        long initialisedtime =0;
        if(context!=null){
            initialisedtime=PreferenceStore.getInstance(context).getLong("bkInitialiseTime",0L);
        }
        long nowtime = System.currentTimeMillis();
        long elapsedTimeInSeconds = (nowtime - initialisedtime) / 1000;
        return elapsedTimeInSeconds;
    }

    /**
     * Single entry point used by every auth outcome that goes on to start the SDK.
     */
    private void dispatchAndAuthenticate(Context context) {
        flushAndAuthenticate(context);
    }

    /**
     * Starts SDK services once the auth outcome is known. BKEngine.ruleEngine is replaced with a
     * new RuleEngineHost wired to a bridge over this instance's RuleEngine, and journeysEngine
     * gets a freshly created Duktape context, so each call builds new engines. The inbox loads
     * with a listener that ignores every event, the action request is sent only with a network,
     * and the crash handler is registered last.
     */
    private void performAuthActions(Context context) {
        BKUtilLogger.showInfoLog("bk_test", " perform auth actions directly ");
        new UserInfoManager(context).fetchAppUid();
        RuleEngineBridge bridge = new RuleEngineBridge(ruleEngine, context);
        Duktape duktape = Duktape.create();
        BKEngine.getInstance().ruleEngine = new RuleEngineHost(bridge, bridge);
        BKEngine.getInstance().journeysEngine = new JourneyEngine(duktape);
        InboxManager.getInstance(context).loadInbox(context, new EmptyInboxCallback(), false, new BKInboxLoader(context));
        uploadDeliveredPushes(context, false);
        fetchLocationIfEnabled(context);
        setDeviceIdInfo(context);
        new UserInfoManager(context).fetchUserInfo();
        new UserInfoManager(context).refreshUserStates();
        if (AccountValidator.isNetworkAvailable(context)) {
            new ActionRequest(context).send();
        }
        initCrashHandler(context);
        BKUtilLogger.showInfoLog("bk_test", " perform auth actions directly --");
    }

    /**
     * InboxListener whose methods all do nothing, for callers that load the inbox without reacting
     * to it.
     */
    public static class EmptyInboxCallback implements InboxListener {
        @Override
        public void onMessage(String podcastTitle) {

        }

        @Override
        public void onInboxRefresh() {

        }

        @Override
        public void onSyncCompleted(boolean isSucess) {
        }

        @Override
        public void onInboxLoaded(boolean success, ArrayList<InboxMessage> inboxMessages, ArrayList<String> groupCategories, HashMap<String, ArrayList<InboxMessage>> messageCollections) {

        }
    }

    /**
     * Clears the authInProgress and isNewUser flags first. dispatchNow runs with a callback that
     * only logs, and performAuthActions starts right after the analytics flush without waiting for
     * the dispatch to finish.
     */
    private void flushAndAuthenticate(Context context) {
        BKEngine.getInstance().authInProgress = false;
        BKEngine.getInstance().isNewUser = false;
        QuadaVan.getBKInstance().dispatchNow(context, false, new BKDispatchCallback() {

            @Override
            public void onDispatchComplete(boolean success) {
                BKUtilLogger.showInfoLog("bk_test", "dispatchNow is complete");
            }
        });
        AnalyticsEngine.getInstance(context).flush();
        performAuthActions(context);
    }

    /**
     * Uploads the Settings.Secure ANDROID_ID under the "androidid" user-info key; the upload
     * result is ignored, and nothing is sent when no QuadaVan instance exists.
     */
    private void setDeviceIdInfo(Context context) {
        String deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        BKUtilLogger.showDebugLog("bk_test", "deviceId:" + deviceid);
        Bundle userInfoBundle = new Bundle();
        userInfoBundle.putString("androidid", deviceid);
        QuadaVan bkInstance = QuadaVan.getBKInstance();
        if (bkInstance != null) {
            bkInstance.setUserInfoBundle(userInfoBundle, new BKUserInfoCallback() {
                @Override
                public void onUserInfoUploaded(boolean success) {

                }
            });
        }
    }

    /**
     * Registers the crash handler unless the "bkExceptionHandler" preference is false; a missing
     * preference counts as enabled.
     */
    protected void initCrashHandler(Context context) {

        boolean isExceptionHandler = PreferenceStore.getInstance(context).getBoolean("bkExceptionHandler",true);
        if (isExceptionHandler) {
            CrashHandler.register(context);
        }
    }


    /**
     * Location is opt-in through "bkFetchLocation" (default false), and the "Fetch_Location" flag
     * blocks a new fetch once one has been recorded. The LocationFetcher is created and not kept.
     */
    private void fetchLocationIfEnabled(final Context context) {
        boolean isEnableLocation = PreferenceStore.getInstance(context).getBoolean("bkFetchLocation", false);
        if (isEnableLocation) {
            boolean isFetched = PreferenceStore.getInstance(context).getBoolean("Fetch_Location", false);
            if (isFetched == false) {
                new LocationFetcher(context);
            } else {
                BKUtilLogger.showInfoLog("bk_test", " Already location fetched");
            }
        }
    }

    /**
     * Stores initBundle for the later preference save and re-arms the single retry. Offline,
     * success is reported only when isCacheValidated and validateOnly are both true; every other
     * offline call fails with "Account is inactive" and no request is sent.
     */
    public void authenticate(Context context, Bundle initBundle, boolean validateOnly, BKAuthCallback callback, boolean isCacheValidated) {
        this.initBundle = initBundle;
        retryPending = true;
        boolean isActiveState = AccountValidator.isNetworkAvailable(context);
        if (isActiveState) {
            requestAuthentication(context, callback, isCacheValidated, validateOnly);
        } else {
            if (isCacheValidated && validateOnly) {
                notifyAuthResult(callback, true, null);
                BKUtilLogger.showInfoLog("bk", "Account is active validated using offline");

            } else {
                notifyAuthResult(callback, false, "Account is inactive");
                BKUtilLogger.showInfoLog("bk", "Account is inactive");
            }
            BKEngine.getInstance().appInForeground = false;
        }
    }

    /**
     * Sets userState to 1 and sends the init-user request. Only responses with request type 9001
     * reach handleAuthResponse, with the third callback argument as its status. If building the
     * request throws JSONException, it is printed and no request is sent.
     */
    private void requestAuthentication(final Context context, final BKAuthCallback callback, final boolean isCacheValidated, final boolean validateOnly) {
        try {
            BKEngine.getInstance().userState = 1;
            ApiRequests requests = new ApiRequests(context);
            com.quadavan.networking.NetworkRequest initReq = requests.initUserRequest();
            NetworkClient.execute(initReq, new ResponseCallback() {
                @Override
                public void onResponse(int RequestType, String method, int InternetboolStatus, Object response, String responeCode) {
                    BKUtilLogger.showErrorLog("bk_test", "response type::::" + InternetboolStatus + " reponse object:::" + response);
                    if (RequestType == 9001) {
                        handleAuthResponse(InternetboolStatus, response, callback, isCacheValidated, validateOnly, context);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Branches on the status. 0 means a body arrived and is parsed below. 400–499 marks the
     * account inactive, clears stored endpoints and still starts the SDK before reporting "Account
     * is inactive". 500–599 enables analytics and starts the SDK without notifying the callback.
     * Any other value starts the SDK only when the cache was not validated, and always clears
     * endpoints. For example, 404 takes the first range and 503 the second.
     */
    private void handleAuthResponse(int result, Object response, final BKAuthCallback callback, boolean cacheValidated, boolean validated, final Context context) {
        BKUtilLogger.showInfoLog("bk_test",  "Auth response: " + response);
        BKEngine bkEngineInstance = BKEngine.getInstance();
        if (result == 0) {
            try {
                JSONObject jresponse = new JSONObject(response.toString());
                // A body counts as usable when AccountValidator accepts it or when it carries
                // "subEventName".
                boolean isValidate = (AccountValidator.isValid(jresponse) || jresponse.has("subEventName"));

                // an unusable response is retried once
                if (!isValidate && retryPending) {
                    AppLogger.log("isFirstTimeRetry");
                    retryPending = false;
                    // initApiEndpoint is called before the repeat so the new request uses
                    // re-initialised endpoints.
                    BKEngine.initApiEndpoint(context);
                    requestAuthentication(context, callback, cacheValidated, validated);
                    return;
                }

                // A changed API endpoint is saved and authentication is repeated against the new
                // host. A changed events endpoint is only saved and does not trigger a repeat.
                // Repeats triggered here and by a missing appStatus or a JSON error share the single
                // retry allowed by retryPending.
                if (jresponse.has("endPoints")) {
                    // getJSONObject throws on a non-object value, which lands in the JSONException
                    // retry below.
                    JSONObject eps = jresponse.getJSONObject("endPoints");
                    if(eps!=null){
                        boolean restartandroid = false;
                        if (eps.has("api")) {
                            String api = eps.getString("api");
                            if (api != null && !api.trim().equals("")) {
                                // Only a non-blank api value that differs from the current
                                // ApiEndpoints.apiUrl counts as a change; it replaces the static
                                // URL used by later requests and is saved under "endPointApis".
                                if (!api.equals(ApiEndpoints.apiUrl)) {
                                    ApiEndpoints.apiUrl = api;
                                    PreferenceStore.getInstance(context).putString("endPointApis", api);
                                    restartandroid = true;
                                }
                            }
                        }

                        if (eps.has("events")) {
                            String events = eps.getString("events");
                            if (events != null && !events.trim().equals("")) {

                                // A differing events URL is saved under "endPointEvents" but never
                                // sets restartandroid.
                                if (!events.equals(ApiEndpoints.eventsUrl)) {
                                    ApiEndpoints.eventsUrl = events;
                                    PreferenceStore.getInstance(context).putString("endPointEvents", events);
                                }
                            }
                        }
                        // Once the retry is used up, a changed API endpoint is still kept and this
                        // response is processed as it is.
                        if (restartandroid && retryPending) {
                            retryPending = false;
                            requestAuthentication(context, callback, cacheValidated, validated);
                            return;
                        }
                    }

                }
                // Without "appStatus" the response cannot say whether the account is active; it is
                // retried once, then reported as "Invalid auth response".
                if (!jresponse.has("appStatus")) {
                    if (retryPending) {
                        retryPending = false;
                        BKEngine.initApiEndpoint(context);
                        requestAuthentication(context, callback, cacheValidated, validated);
                    } else {
                        notifyAuthResult(callback, false, "Invalid auth response");
                    }
                    return;
                }

                // Boolean.parseBoolean yields true only for "true" in any letter case; other text,
                // such as "1", marks the account inactive.
                appActive = Boolean.parseBoolean(jresponse.getString("appStatus"));
                // Absent state fields leave the values from earlier responses, or the default 1,
                // in place.
                if (jresponse.has("appuidState")) {
                    appuidState = JsonFieldReader.getInt(jresponse, "appuidState");
                }
                if (jresponse.has("userIdState")) {
                    userIdState = JsonFieldReader.getInt(jresponse, "userIdState");
                }
                // Runs after appActive and both states are set, because the preference save
                // reached through onResult reads these fields.
                fetchStoredData();
                bkEngineInstance.analyticsEnabled = appActive;
                if (appActive) {
                    bkEngineInstance.appInForeground = false;
                    QuadaVan.getBKInstance().setUserInfoBundle(new Bundle(), null);
                    JSONArray dismissActivities;
                    JSONObject subEventName = jresponse.optJSONObject("subEventName");
                    // subEventName maps event names to subtypes; storeEventSubTypes saves its
                    // non-empty pairs.
                    if (subEventName != null) {
                        storeEventSubTypes(subEventName, context);
                    }
                    dismissActivities = jresponse.optJSONArray("dismissActivities");

                    ArrayList<Integer> dismisses = new ArrayList<>();
                    if (dismissActivities != null) {
                        for (int i = 0; i < dismissActivities.length(); i++) {
                            // Each entry is read as an int, so an entry that is not a number
                            // throws and falls into the retry path below.
                            dismisses.add(dismissActivities.getInt(i));
                        }
                    }
                    // An empty or missing list clears the stored dismiss list, so the stored list
                    // follows each active response.
                    if (dismissActivities != null && dismissActivities.length() > 0) {
                        DismissActivityConfig.save(context, "DismissActivities", dismisses);
                    } else {
                        DismissActivityConfig.clear(context, "DismissActivities");
                    }
                    // optString returns an empty string when the field is missing, which leaves
                    // gdprTime at -1; a value that cannot be read as a long is logged and also
                    // leaves -1.
                    String object=jresponse.optString("gdprUpdateTime");
                    long gdprTime = -1;
                    if (!TextUtils.isEmpty(object)) {
                        try {
                            gdprTime = JsonFieldReader.getLong(jresponse, "gdprUpdateTime");
                        } catch (Exception e) {
                            BKUtilLogger.showErrorLog("bk_test", "Exception in gdpr time : ", e);
                        }
                    }
                    bkEngineInstance.updateDeleteUserData(context, bkEngineInstance.appUid, appuidState, 1, gdprTime);
                    new UserInfoManager(context).fetchAppUid();
                    // userIdState 0 switches to an inactive, non-dispatching user and clears the
                    // database, then returns here, so neither dispatchAndAuthenticate nor
                    // notifyAuthResult runs on this path.
                    if (userIdState == 0) {
                        switchAppUser(context, false, false, true);
                        return;
                    }
                    // appuidState 0 clears local data for the appuid while keeping the account
                    // active, then falls through to start the SDK and report success.
                    if (appuidState == 0) {
                        switchAppUser(context, true, false, true);
                    }
                    dispatchAndAuthenticate(context);
                    notifyAuthResult(callback, true, null);
                } else {
                    notifyAuthResult(callback, false, "Account is inactive");
                }
            } catch (JSONException e) {
                // Catches malformed JSON and any strict getter above that throws, such as a
                // non-numeric dismiss entry; work done before the throw, such as the empty
                // user-info upload, is not undone.
                BKUtilLogger.showErrorLog("bk_test", "Exception", e);
                if (retryPending) {
                    retryPending = false;
                    BKEngine.initApiEndpoint(context);
                    requestAuthentication(context, callback, cacheValidated, validated);
                } else {
                    notifyAuthResult(callback, false, "Invalid auth response");
                }
                return;

            }
        } else if (HttpURLConnection.HTTP_BAD_REQUEST <= result && result < HttpURLConnection.HTTP_INTERNAL_ERROR) {

            appActive = false;
            fetchStoredData();
            bkEngineInstance.analyticsEnabled = appActive;
            BKEngine.clearEndpoints(context);
            // Even an inactive account still starts the SDK, with analytics off, before the error
            // is reported.
            dispatchAndAuthenticate(context);
            notifyAuthResult(callback, false, "Account is inactive");
        } else if (HttpURLConnection.HTTP_INTERNAL_ERROR <= result && result < 600) {
            bkEngineInstance.analyticsEnabled = true;
            dispatchAndAuthenticate(context);
        } else {
            if (!cacheValidated) {
                bkEngineInstance.analyticsEnabled = true;
                dispatchAndAuthenticate(context);
            }
            BKEngine.clearEndpoints(context);
        }
        // Reached by every path except the early returns inside the status-0 branch; the active
        // branch has already set it.
        bkEngineInstance.appInForeground = false;
    }

    /**
     * Requests stored preferences with code 3; case 3 in onResult continues to the save.
     */
    private void fetchStoredData() {
        dbOperations.getPreferences(3, this);
    }

    /**
     * An explicit callback takes precedence over the one registered on QuadaVan; at most one is
     * notified, and none when both are null.
     */
    private void notifyAuthResult(BKAuthCallback callback, boolean value, String error) {
        QuadaVan bkInstance = QuadaVan.getBKInstance();
        BKAuthCallback bkCallback1 = bkInstance.getQuadaVanCallback();
        if (value) {
            if (callback != null) {
                callback.onAuthenticationSuccess();
            } else if (bkCallback1 != null) {
                bkCallback1.onAuthenticationSuccess();
            }
        } else {
            if (callback != null) {
                callback.onAuthenticationError(error);
            } else if (bkCallback1 != null) {
                bkCallback1.onAuthenticationError(error);
            }
        }
    }

    /**
     * The appUid is read after fetchAppUid, isValidate becomes the new account status, and
     * analytics follow it. With isAppuidChange the database is cleared and the appUid is written
     * back to BKEngine and to "bkAppUid". The appUid is then uploaded as user info; once that
     * reports back, dispatch chooses between starting the SDK and fetching the appUid again.
     */
    public void switchAppUser(final Context context, final boolean isValidate, final boolean dispatch, boolean isAppuidChange) {
        new UserInfoManager(context).fetchAppUid();
        final String appUid = BKEngine.getInstance().appUid;
        this.appActive = isValidate;
        fetchStoredData();
        BKEngine.getInstance().analyticsEnabled = appActive;
        if (isAppuidChange) {
            clearDatabase(context);
            BKEngine.getInstance().appUid = appUid;
            PreferenceStore.getInstance(context).putString("bkAppUid", BKEngine.getInstance().appUid);
        }
        BKEngine.getInstance().userState = 1;
        Bundle bundle = new Bundle();
        bundle.putString("appuid", appUid);
        QuadaVan.getBKInstance().setUserInfoBundle(bundle, new BKUserInfoCallback() {
            @Override
            public void onUserInfoUploaded(boolean success) {
                AppLogger.debug("onUserInfoUploaded after deleting stores appuid : " + appUid);
                if (dispatch) {
                    dispatchAndAuthenticate(context);
                } else {
                    new UserInfoManager(context).fetchAppUid();
                }
            }
        });

    }

    /**
     * Empties seven SDK tables and re-declares them with CREATE TABLE IF NOT EXISTS, which leaves
     * any table that still exists unchanged. The schema keys Inbox on (MessageID, appuid) and
     * declares cascading deletes from Inbox to Activities and from Activities to ActivityTags.
     */
    public void clearDatabase(Context context) {
        UserInfoOperations userInfoOperations = new UserInfoOperations(context);
        userInfoOperations.clearTable("Inbox", 0, null);
        userInfoOperations.clearTable("Activities", 0, null);
        userInfoOperations.clearTable("ActivityTags", 0, null);
        userInfoOperations.clearTable("UserInfo", 0, null);
        userInfoOperations.clearTable("Badges", 0, null);
        userInfoOperations.clearTable("BKRuleEngine", 0, null);
        userInfoOperations.clearTable("Analytics", 0, null);

        String createInboxTable = "CREATE TABLE IF NOT EXISTS Inbox(MessageID TEXT , MsgStatus TEXT , Title TEXT , Date TEXT , JeID TEXT , InsertedDate TEXT , appuid TEXT , PRIMARY KEY (MessageID, appuid))";
        userInfoOperations.execSql(createInboxTable, 0, null);

        String createActivityTable = "CREATE TABLE IF NOT EXISTS Activities(ActSLNo PRIMARY KEY , ActID TEXT , Date TEXT , ActType TEXT , ActStatus TEXT , MessageID TEXT , JeID TEXT , CampaignID TEXT , ActivityData TEXT , CurrentSession INT , RepeatCount INT , SkipCount INT , ConsiderSkip INT , ActName TEXT , vInboxFlag INT , ruleId TEXT , allUsers INT , appuid TEXT , journeyId TEXT , triviaId TEXT ,  FOREIGN KEY (MessageID, appuid) REFERENCES Inbox(MessageID, appuid) ON DELETE CASCADE )";
        userInfoOperations.execSql(createActivityTable, 0, null);

        String createActivityTagsTable = "CREATE TABLE IF NOT EXISTS ActivityTags(TagSLNo PRIMARY KEY , ActSLNo TEXT , ActID TEXT , ActTag TEXT ,  FOREIGN KEY (ActSLNo) REFERENCES Activities(ActSLNo) ON DELETE CASCADE )";
        userInfoOperations.execSql(createActivityTagsTable, 0, null);

        String createUserInfoTable = "CREATE TABLE IF NOT EXISTS UserInfo(fieldDataType INT , fieldType INT , fieldKey TEXT , fieldValue TEXT , updatedTime INTEGER , appuid TEXT , serverUploadTime INTEGER )";
        userInfoOperations.execSql(createUserInfoTable, 0, null);

        String createBadgesTable = "CREATE TABLE IF NOT EXISTS Badges(badgeId PRIMARY KEY , badgeDesc TEXT , badgeImage TEXT , name TEXT , title TEXT , badgeImageName TEXT , tags TEXT , status INT , achievedTime INT , campaignName TEXT )";
        userInfoOperations.execSql(createBadgesTable, 0, null);


        String createRuleEngineTable = "CREATE TABLE IF NOT EXISTS BKRuleEngine(aggDef TEXT , aggMap TEXT , aggValues TEXT , rules TEXT , userId TEXT )";
        userInfoOperations.execSql(createRuleEngineTable, 0, null);

        String cleanevents = "CREATE TABLE IF NOT EXISTS Analytics(SessionID TEXT , EventID TEXT , EventType TEXT , EventSubType TEXT , String TEXT , StartTime TEXT , EndTime TEXT , Location TEXT , State INT , EventName TEXT )";
        userInfoOperations.execSql(cleanevents, 0, null);

    }

    /**
     * Empty-string values are skipped; each remaining key becomes one eventName/eventSubType row,
     * and all rows go to a single saveEventMap call, which runs even when no row remains.
     */
    private void storeEventSubTypes(JSONObject jresponse, Context context) {
        Iterator<String> keys = jresponse.keys();
        ArrayList<ContentValues> valuesArrayList = new ArrayList<>();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = jresponse.optString(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("eventName", key);
            contentValues.put("eventSubType", value);
            valuesArrayList.add(contentValues);
        }
        AnalyticsOperations analyticsOperations = new AnalyticsOperations(context);
        analyticsOperations.saveEventMap(valuesArrayList);
    }

    /**
     * Collects unsynced push records into a JSON array of {isLocal, messageId} objects, skipping
     * any row that fails to convert. The array is sent even when empty, and isLocal is passed
     * through to the request.
     */
    public void uploadDeliveredPushes(final Context context, final boolean isLocal) {
        final AnalyticsOperations analyticsOperations = new AnalyticsOperations(context);
        analyticsOperations.getUnsyncedPushes(-1, new DatabaseCallback() {
            @Override
            public void onResult(ArrayList<ContentValues> results, byte action, int result) {
                JSONArray array = new JSONArray();
                if (results != null && !results.isEmpty()) {
                    for (ContentValues contentValues : results) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("isLocal", contentValues.getAsInteger("pushIsLocal"));
                            object.put("messageId", contentValues.get("messageIds").toString());
                            array.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                sendPushReceipts(context, array, analyticsOperations, isLocal);
            }
        });
    }

    private void sendPushReceipts(Context context, JSONArray array, AnalyticsOperations analyticsOperations, boolean isLocal) {
        // With notifications disabled, no receipt is sent and only the work scheduler is created,
        // so the rows stay unsynced for a later attempt.
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!enabled) {
            QuadaVan bkInstance = QuadaVan.getBKInstance();
            bkInstance.createWorkScheduler();
            return;
        }

        ApiRequests apiRequests = new ApiRequests(context);
        com.quadavan.networking.NetworkRequest apiObject = apiRequests.getPushAmplificationDetails(context, array.toString(), isLocal);
        // PushReceiptCallback keeps the sent array so that on success it marks exactly those
        // message IDs as synced.
        NetworkClient.execute(apiObject, new PushReceiptCallback(this, array, context, analyticsOperations));
    }

    /**
     * The case numbers match request codes passed elsewhere: 3 from fetchStoredData, 1 from
     * clearPreferences, and 4 from PushReceiptCallback's markPushSyncedById. No case handles 2,
     * the code savePreferences is given.
     */
    @Override
    public void onResult(ArrayList<ContentValues> results, byte action, int result) {
        switch (result) {
            case 1:
                dbOperations.savePreferences(initBundle.getString("bkApplicationID"), initBundle.getString("bkApplicationOwnerID"), appActive + "", userIdState, appuidState, 2, this);
                break;
            // Existing preference rows are cleared first and the save follows from case 1; with no
            // rows, the save happens directly. Either way the stored values are initBundle's two
            // IDs, appActive as text, and the two states.
            case 3:
                if (results != null && results.size() > 0) {
                    dbOperations.clearPreferences(1, this);
                } else {
                    dbOperations.savePreferences(initBundle.getString("bkApplicationID"), initBundle.getString("bkApplicationOwnerID"), appActive + "", userIdState, appuidState, 2, this);
                }
                break;
            case 4:
                if (results != null && results.size() > 0) {
                    deleteExpiredPushes(results);
                }
                break;
        }
    }

    /**
     * The cutoff offset is 86400 × 5 × 1000 = 432,000,000 ms, small enough for int arithmetic
     * before it is subtracted from the long current time.
     */
    private void deleteExpiredPushes(ArrayList<ContentValues> results) {
        // pushes older than five days are removed
        long timeInMillis = DateUtil.now() - (86400 * 5 * 1000);

        for (ContentValues contentValues : results) {
            long push_time = contentValues.getAsLong("pushUpdatedTime");
            // Uses <=, so a push stamped exactly at the cutoff is removed as well. Each deletion
            // reports back here with code -1, which matches no case.
            if (push_time <= timeInMillis) {
                String messageId = contentValues.get("messageIds").toString();
                dbOperations.deletePushAmplification(messageId, -1, this);
            }
        }
    }

    /**
     * Cancels the pending task but keeps the reference; a cancelled java.util.Timer cannot
     * schedule again, so startInitialiseTimer always creates a new one.
     */
    public static void stopInitialiseTimer() {
        if(initialiseTimer!=null){
            initialiseTimer.cancel();
            BKUtilLogger.showErrorLog("bk_test", "stopInitialiseTimer called");

        }

    }

    /**
     * Schedules only while the app is in the foreground, with delay in milliseconds. Any earlier
     * task is cancelled first, so calls with 5000 and then 2000 leave only the 2000 ms task
     * pending.
     */
    public static void startInitialiseTimer(Context context, Integer delay) {
        if (context == null) {
            BKUtilLogger.showErrorLog("bk_test", " context is null bk session initialise timer ");
            return;
        }
        if (!ConnectivityChecker.isAppInForeground(context)) {
            BKUtilLogger.showErrorLog("bk_test", " app is not in foreground startInitialiseTimer dispatched");
            return;
        }
        stopInitialiseTimer();
        initialiseTimer = new Timer();
        initialiseTimer.schedule(new InitialiseTask(context), delay);
    }

    /**
     * A failure building either object is logged, and the instance is still created.
     */
    public AuthSessionManager(Context context) {
        try {

            dbOperations = new AnalyticsOperations(context);
            ruleEngine = new RuleEngine(context);
        } catch (Exception e) {
            BKUtilLogger.showErrorLog("bk_test", "Exception:", e);
        }
    }


}
