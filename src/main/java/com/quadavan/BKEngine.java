/*
 * Holds process-wide engine state behind a lazily created singleton and routes app events. Each
 * event passed to createEvent goes to the analytics engine. Custom events with a name, and
 * location events, are also turned into JSON. That JSON is sent to the rule engine and journeys
 * engine, or held in pendingEvents until initialized is set and flushPendingEvents runs. A static
 * initializer installs the user-agent, app-name and push callbacks. Endpoint URLs come from stored
 * preferences or a bundle, and user activation state is saved locally before and after a server
 * request.
 */
package com.quadavan;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadavan.BKProperties.BKEventType;
import com.quadavan.activity.ads.BKBannerPagerView;
import com.quadavan.activity.ads.pojos.ActiveAdView;
import com.quadavan.analytics.AnalyticsEngine;
import com.quadavan.apirequests.ApiEndpoints;
import com.quadavan.apirequests.ApiRequests;
import com.quadavan.callback.BKActivityCallback;
import com.quadavan.callback.BKBannerAdCallback;
import com.quadavan.callback.BKDispatchCallback;
import com.quadavan.callback.BKPushCompletionBlock;
import com.quadavan.callback.QuadaVanUserStateCompletion;
import com.quadavan.core.log.AppLogger;
import com.quadavan.core.network.NetworkConfig;
import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.operations.AnalyticsOperations;
import com.quadavan.database.operations.UserInfoOperations;
import com.quadavan.journeys.JourneyEngine;
import com.quadavan.networking.NetworkClient;
import com.quadavan.networking.NetworkRequest;
import com.quadavan.networking.ResponseCallback;
import com.quadavan.push.PushCallbacks;
import com.quadavan.push.PushSettings;
import com.quadavan.ruleengine.RuleEngineHost;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DateUtil;
import com.quadavan.utils.DismissActivityConfig;
import com.quadavan.utils.EventParamUtils;
import com.quadavan.utils.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in the instance returned by getInstance, except the static page-view id, the
 * initialized flag and the pendingEvents queue, which belong to the class.
 */
public class BKEngine {

    private static BKEngine instance;
    public String appUid;
    /**
     * Starts at 1. syncUserState sets it to the requested value (1 from activateUser, 0 from
     * deactivateUser) before the server answers, and getUserFields reports it as "enabled".
     */
    public int userState;
    public boolean isNewUser;

    private String sessionKey;
    public String sessionId;

    public RuleEngineHost ruleEngine;
    public JourneyEngine journeysEngine;

    public boolean analyticsEnabled = true;
    public boolean customEventsEnabled = false;

    public boolean dispatchPending;
    public int dispatchCount;

    /**
     * Sent as pageFrom on the next page view, so the first page view reports "Launch" as its
     * origin. After each recorded page view it is replaced by that event's pageTo value.
     */
    public String currentPage = "Launch";

    public String userId;
    public boolean appInForeground;
    public String campaignId;
    public BKActivityCallback activityCallback;
    public BKBannerAdCallback bannerAdCallback;
    public BKUIPrefComponents uiPrefComponents;

    public final ArrayList<String> pendingEventNames;
    /**
     * Id the analytics engine returned for the last page view; processEvent clears that stored
     * event before handling the next page view.
     */
    private static String lastPageViewEvent;

    public final Map<String, BKBannerPagerView> bannerPagers;
    public final List<ActiveAdView> bannerAds;
    public boolean authInProgress;
    public boolean userStateSet;

    public final Set<String> pendingFilters;
    public final ArrayList<String> recentEvents;
    /**
     * Built by updateUserAgent and read through the provider installed in the static block; it
     * stays null until updateUserAgent succeeds.
     */
    private String userAgent;
    public final Set<String> shownActivityKeys = new HashSet<>();
    // Request fields: localeCode comes from the user info, the versions from updateUserAgent.
    public String localeCode = "";
    public String appVersion = "";
    public String buildVersion = "";

    static {
        // The static block runs when the class is first used, so these providers exist before any
        // instance; this one looks up the singleton on every call.
        NetworkConfig.userAgentProvider = new NetworkConfig.UserAgentProvider() {

            @Override
            public String getUserAgent() {
                return BKEngine.getInstance().userAgent;
            }
        };

        // set appname resolver.
        AppLogger.config = new AppLogger.Config() {
            // Cached after the first successful lookup. While no context is available, the process
            // id is returned instead and the lookup is tried again on the next call.
            private String appName;

            @Override
            public String getAppName() {
                Context context = BKEngine.getContext();
                if (appName == null && context != null) {
                    appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                }
                return appName != null ? appName : String.valueOf(android.os.Process.myPid());
            }

            @Override
            public boolean isDebugEnabled() {
                // Debug logging is reported as off on every call.
                return false;
            }
        };

        PushSettings.callbacks = new PushCallbacks() {
            @Override
            public String getSessionEventId(Context context) {
                PreferenceStore pref = PreferenceStore.get(context);
                return pref.getString("Session_Event_ID", "");
            }

            @Override
            public int getSmallIconBgColor(Bundle bundle) {
                // Integer.MIN_VALUE tells the caller that the bundle carries no background color.
                if (bundle.containsKey("notificationSmallIconBgColor")) {
                    return bundle.getInt("notificationSmallIconBgColor");
                }
                return Integer.MIN_VALUE;
            }

            @Override
            public void handlePushNotification(Context applicationContext, Bundle extras) {
                QuadaVan bkInstance = QuadaVan.getBKInstance();
                bkInstance.handlePushNotification(applicationContext, extras);
            }

            @Override
            public int getLollipopSmallIcon(Bundle bundle) {
                // The custom small icon is read only on API 21 or newer; older versions and
                // bundles without the key get Integer.MIN_VALUE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (bundle.containsKey("lollipopNotificationSmallIcon")) {
                        return bundle.getInt("lollipopNotificationSmallIcon");
                    }
                }
                return Integer.MIN_VALUE;
            }
        };
    }

    /**
     * Starts with an empty app uid and session key, user state 1, dispatch count 0 and no user
     * agent. The final collections are created once here.
     */
    private BKEngine() {

        new HashMap<>();
        pendingEventNames = new ArrayList<>();
        bannerPagers = new HashMap<>();
        bannerAds = new ArrayList<>();
        authInProgress = false;
        userStateSet = false;
        pendingFilters = new HashSet<>();
        recentEvents = new ArrayList<>();

        sessionKey = "";
        this.appUid = "";

        userState = 1;
        dispatchCount = 0;
        isNewUser = false;
        userAgent = null;
    }

    /**
     * Creates the instance on first call, then stores its app uid, still empty at that point,
     * under bkAppUid. Any exception from getting the context or writing the preference is ignored,
     * so the instance is returned either way.
     */
    public static BKEngine getInstance() {
        if (instance == null) {
            instance = new BKEngine();
            try {

                PreferenceStore pref = PreferenceStore.get(getContext());
                pref.putString("bkAppUid", getInstance().appUid);
            } catch (Exception e) {
            }
        }
        return instance;
    }

    /**
     * An empty bundle has no api key, so this resets the API URL to the base URL and persists it.
     */
    public static void initApiEndpoint(Context context) {
        applyApiEndpoint(context, new Bundle());
    }

    /**
     * Builds package/label/versionName[versionCode] followed by a space and the system http.agent.
     * For example, package a.b, label "My App", version 2.0 and code 20 give a.b/My_App/2.0[20]
     * plus the agent. Only spaces in the label become underscores. If the package lookup fails
     * nothing is assigned, so userAgent, appVersion and buildVersion keep their earlier values.
     */
    public static void updateUserAgent(Context context) {
        StringBuilder sb = new StringBuilder();
        ApplicationInfo info = context.getApplicationInfo();
        PackageManager manager = context.getPackageManager();
        try {
            // package name
            String packageName = context.getPackageName();
            sb.append(packageName).append('/');

            // app name
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            String label = info.loadLabel(manager).toString().replaceAll(" ", "_");
            sb.append(label).append('/');

            // version name
            String version = packageInfo.versionName;
            sb.append(version).append('[');

            // version code
            int versionCode = packageInfo.versionCode;
            sb.append(versionCode).append(']').append(' ');

            // HTTP AGENT
            sb.append(System.getProperty("http.agent"));

            BKEngine instance = getInstance();
            instance.userAgent = sb.toString();
            instance.appVersion = version;
            instance.buildVersion = String.valueOf(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the base URL and uses the bundle's api value only when it is non-null and not
     * blank after trimming. The result is always written to endPointApis, so a later non-override
     * loadEndpoints reuses it.
     */
    private static void applyApiEndpoint(Context context, Bundle bundle) {
        ApiEndpoints.apiUrl = ApiEndpoints.getBaseApiUrl();

        if (bundle.containsKey("api")) {
            String api = bundle.getString("api");
            if (api != null && !api.trim().equals("")) {
                ApiEndpoints.apiUrl = api;
            }
        }
        PreferenceStore.get(context).putString("endPointApis", ApiEndpoints.apiUrl);
    }

    /**
     * Sends queued events in insertion order and removes each one. Since sendToRuleEngine catches
     * its own exceptions, every queued event is removed whether or not sending succeeded.
     */
    public static void flushPendingEvents() {
        RuleEngineHost engine = getInstance().ruleEngine;
        Iterator<String> pendingIterator = pendingEvents.iterator();
        while (pendingIterator.hasNext()) {
            String next = pendingIterator.next();
            sendToRuleEngine(engine, next);
            pendingIterator.remove();
        }
    }

    /**
     * Non-empty rules go to the rule engine. Empty input and a missing engine are only logged, and
     * engine exceptions are printed and swallowed.
     */
    public static void setSurveyRules(String inputData) {

        if (!TextUtils.isEmpty(inputData)) {
            BKUtilLogger.showDebugLog("bk_test", "setSurveyRules before rule engine");
            RuleEngineHost engine = getInstance().ruleEngine;
            if (engine != null) {
                try {
                    engine.setSurveyRules(inputData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                BKUtilLogger.showErrorLog("bk_test", "BK not yet initialized, SurveyRules might not capture " + inputData);
            }
            BKUtilLogger.showDebugLog("bk_test", "setSurveyRules after rule engine");
        } else {
            BKUtilLogger.showErrorLog("bk", "Provide filter data");
        }
    }

    /**
     * Resolves the API and events URLs separately. Without override, a stored value wins. With
     * override, or when nothing is stored, the bundle values are applied and stored. For example,
     * override false with endPointApis saved keeps the saved API URL even if the bundle has an api
     * entry.
     */
    public static void loadEndpoints(Context context, Bundle bundle, boolean override) {

        PreferenceStore storePref = PreferenceStore.get(context);

        if (!override && storePref.hasKey("endPointApis")) {
            ApiEndpoints.apiUrl = storePref.getString("endPointApis", ApiEndpoints.getDefaultApiUrl());
        } else {
            applyApiEndpoint(context, bundle);
        }

        if (!override && storePref.hasKey("endPointEvents")) {
            ApiEndpoints.eventsUrl = storePref.getString("endPointEvents", ApiEndpoints.getFallbackEventsUrl());
        } else {
            ApiEndpoints.eventsUrl = ApiEndpoints.getDefaultEventsUrl();
            // The events value only has to be non-null and non-empty; unlike the api value, it is
            // not trimmed.
            if (bundle.containsKey("events")) {

                String events = bundle.getString("events");
                if (events != null && !events.equals("")) {
                    ApiEndpoints.eventsUrl = events;
                }
            }
            PreferenceStore.get(context).putString("endPointEvents", ApiEndpoints.eventsUrl);
        }
    }

    public static void clearEndpoints(Context context) {
        PreferenceStore.get(context).putString("endPointApis", null);
        PreferenceStore.get(context).putString("endPointEvents", null);
    }

    /**
     * Returns stored user fields, or an empty map when the SDK instance exists but is not
     * authenticated. The calling thread waits on a latch until the database callback runs. Rows of
     * fieldType 3 are nested under "others" and the rest go at the top level. For rows name (type
     * 1, "A") and tier (type 3, "gold"), the result is {name: "A", others: {tier: "gold"}, appuid,
     * enabled}.
     */
    public Map<String, Object> getUserFields(final Context context, Set<String> fields) {
        final Map<String, Object> retVal = new HashMap<>();
        QuadaVan instance = QuadaVan.getBKInstance();
        if (instance != null) {
            boolean bkAuthenticated = instance.isBkAuthenticated();
            if (!bkAuthenticated) {
                return retVal;
            }
        }
        new UserInfoManager(context).fetchAppUid();
        UserInfoOperations userInfoOperations = new UserInfoOperations(context);
        final CountDownLatch lock = new CountDownLatch(1);
        userInfoOperations.getUserInfoFields(appUid, fields, -1, new DatabaseCallback() {
            @Override
            public void onResult(ArrayList<ContentValues> contentValues, byte index, int requestId) {
                if (contentValues != null) {
                    if (contentValues.size() > 0) {
                        Map<String, Object> otherMap = new HashMap<>();
                        for (ContentValues contentValue : contentValues) {
                            int fieldType = contentValue.getAsInteger("fieldType");
                            String fieldKey = contentValue.getAsString("fieldKey");
                            Object fieldValue = contentValue.get("fieldValue");
                            // field type 3 goes into the "others" map
                            if (fieldType == 3) {
                                otherMap.put(fieldKey, fieldValue);
                            } else {
                                retVal.put(fieldKey, fieldValue);
                            }
                        }

                        if (otherMap.size() > 0) {
                            retVal.put("others", otherMap);
                        }

                        // appuid is added only when at least one row came back, whereas enabled is
                        // added after the wait in every authenticated case.
                        retVal.put("appuid", appUid);
                    }

                }
                // Counted down for every result, including null or empty ones, so the wait below
                // ends once this callback has run.
                lock.countDown();
            }
        });

        try {
            // On interruption the trace is printed and the map is returned with whatever the
            // callback had filled so far.
            lock.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        retVal.put("enabled", userState);
        return retVal;
    }

    /**
     * Negative subevent numbers are rejected with an empty id. Custom events with a name, and
     * location events, first go to the rule engine. Every accepted event is then recorded through
     * processEvent, whose id is returned. Activity events also trigger an immediate dispatch whose
     * result is only logged.
     */
    public static String createEvent(String name, BKEventType type, int subEventNumber, HashMap<String, Object> params, boolean isSync) {
        if (subEventNumber < 0) {
            BKUtilLogger.showErrorLog("bk", "Provide subEvent number greater than 0");
            return "";
        }
        // && binds tighter than ||, so this reads (custom with a non-empty name) or any location
        // event. A custom event with a null or empty name skips the rule engine but is still
        // recorded below.
        if (type == BKEventType.BK_EVENT_CUSTOM && !TextUtils.isEmpty(name) || type == BKEventType.BK_EVENT_LOCATION) {

            BKUtilLogger.showDebugLog("bk_test", "createEvent before processEvent");
            RuleEngineHost engine = getInstance().ruleEngine;
            if (engine != null) {
                processEventWithSubtype(name, type, subEventNumber, params, engine);
            } else {
                BKUtilLogger.showErrorLog("bk_test", "BK not yet initialized, live rules might not capture this event." + name);
            }
            BKUtilLogger.showDebugLog("bk_test", "createEvent after processEvent");
        }
        // subEventNumber and isSync fill processEvent's third and fifth parameters, which that
        // method names isSync and updateViewType.
        String eventId = processEvent(name, type, subEventNumber, params, isSync);
        if (type == BKEventType.BK_EVENT_ACTIVITY) {
            BKUtilLogger.showInfoLog("bk_test", "dispatching activity events");
            QuadaVan instance = QuadaVan.getBKInstance();
            instance.dispatchNow(getContext(), false, new BKDispatchCallback() {
                @Override
                public void onDispatchComplete(boolean success) {
                    BKUtilLogger.showInfoLog("bk_test", "dispatching activity events is completed");
                }
            });
        }

        return eventId;
    }

    /**
     * Serializes type, subtype, the seconds elapsed since init as timer, and params copied key by
     * key; a null params map gives an empty object. Any exception is printed and the event is
     * dropped.
     */
    private static void buildAndProcessEvent(int subEventNumber, BKEventType type, HashMap<String, Object> params, RuleEngineHost engine) {
        JSONObject event = new JSONObject();
        try {
            event.put("type", type.getValue());
            event.put("subtype", subEventNumber);
            event.put("timer", AuthSessionManager.elapsedSecondsSinceInit(getContext()));

            JSONObject jsonParams = new JSONObject();
            if (params != null) {
                for (String key : params.keySet()) {
                    jsonParams.put(key, params.get(key));
                }
            }
            event.put("params", jsonParams);
            String eventData = event.toString();

            // Before initialisation the event is only queued for flushPendingEvents.
            // After initialisation it is sent now.
            if (!initialized) {
                BKUtilLogger.showErrorLog("bk", "Provide subEvent number greater than 0");
                pendingEvents.add(eventData);
            } else {
                sendToRuleEngine(engine, eventData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For page views, the previous page-view record is cleared, pageFrom is set from currentPage
     * and pageTo is noted, all before the attributes are converted. If conversion throws, an empty
     * id is returned and nothing is recorded. A recorded page view stores its id and moves
     * currentPage. So with currentPage "Launch" and pageTo "Home", the event carries pageFrom
     * "Launch" and currentPage becomes "Home".
     */
    public static String processEvent(String eventId, BKEventType eventType, int isSync, HashMap<String, Object> attributes, boolean updateViewType) {
        Object[] eventDetails = null;
        boolean exp = false;
        String toScreen = null;
        if (eventType == BKEventType.BK_EVENT_PAGEVIEW) {
            String eventDescription = lastPageViewEvent;
            if (!TextUtils.isEmpty(eventDescription)) {
                clearAnalyticsEvent(eventDescription);
            }

            if (attributes != null) {
                // pageFrom is written into the caller's own map, so the caller sees the added key
                // afterwards.
                attributes.put("pageFrom", getInstance().currentPage);
            }
            if (attributes != null && attributes.containsKey("pageTo") && attributes.get("pageTo") != null) {
                toScreen = attributes.get("pageTo").toString();
            }
        }

        try {
            eventDetails = EventParamUtils.toArgs(attributes, eventType);
        } catch (BKException e) {
            BKUtilLogger.showErrorLog("bk", e.getMessage());
            exp = true;
        } catch (Exception e) {
            BKUtilLogger.showErrorLog("bk", e.getMessage() == null ? "exception msg =====" : e.getMessage());
            exp = true;
        }

        if (exp) return "";

        AnalyticsEngine engine = AnalyticsEngine.from(getContext());
        String viewId = engine.recordEvent(eventId, eventType, isSync, eventDetails, updateViewType);
        if (eventType == BKEventType.BK_EVENT_PAGEVIEW) {
            lastPageViewEvent = viewId;
            if (toScreen != null) {
                getInstance().currentPage = toScreen;
                BKUtilLogger.devV("pageview currentPage updated:" + toScreen);
            } else {
                BKUtilLogger.devV("pageview invalid data, currentPage is null");
            }
        }
        return viewId;
    }

    /**
     * Reads the whole asset into memory and parses it. Both streams are closed even if copying
     * fails. A missing asset throws IOException, malformed content throws JSONException, and bytes
     * are decoded with the platform default charset.
     */
    public static JSONObject readConfigJson(Context context) throws IOException, JSONException {
        InputStream is = context.getAssets().open("UpshotConfig.json");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String jsonStr;
        try {
            DismissActivityConfig.copyStream(is, out);
        } finally {
            out.close();
            is.close();
        }
        jsonStr = new String(out.toByteArray());
        return new JSONObject(jsonStr);
    }

    public void activateUser(Context context, QuadaVanUserStateCompletion userStateCompletion) {
        syncUserState(context, 1, userStateCompletion);
    }

    /**
     * Returns the rule engine's result, or null for empty input, a missing engine or an exception
     * thrown by the engine.
     */
    public static String evaluateSurveyResponse(String inputData) {

        if (!TextUtils.isEmpty(inputData)) {
            BKUtilLogger.showDebugLog("bk_test", "evaluateSurveyResponse before rule engine :" + inputData);
            RuleEngineHost engine = getInstance().ruleEngine;
            if (engine != null) {
                try {
                    return engine.evaluateSurvey(inputData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                BKUtilLogger.showErrorLog("bk_test", "BK not yet initialized, evaluateSurveyResponse might not capture " + inputData);
            }
            BKUtilLogger.showDebugLog("bk_test", "evaluateSurveyResponse after rule engine");
        }
        return null;
    }

    public static void clearAnalyticsEvent(String viewId) {
        AnalyticsEngine engine = AnalyticsEngine.from(getContext());
        engine.clearEvent(viewId);
    }

    /**
     * With no name, the event is built at once with the given subevent number. Otherwise the
     * stored subtype for the name is looked up through a database callback. A non-zero index means
     * a database error and the event is dropped. Otherwise a stored eventSubType replaces the
     * given number: given 5 and a stored 2, the event goes out with subtype 2.
     */
    private static void processEventWithSubtype(final String name, final BKEventType type, final int subEventNumber, final HashMap<String, Object> params, final RuleEngineHost engine) {
        if (name == null) {
            buildAndProcessEvent(subEventNumber, type, params, engine);
        } else {
            AnalyticsOperations operations = new AnalyticsOperations(BKEngine.getContext());
            operations.getEventSubType(name, -1, new DatabaseCallback() {
                @Override
                public void onResult(ArrayList<ContentValues> contentValues, byte index, int requestId) {
                    if (index != 0) {
                        BKUtilLogger.showDebugLog("bk", "fetchEventSubtype: error response from DB for event name:" + name);
                    } else {
                        int eventValue = subEventNumber;
                        if (contentValues != null && contentValues.size() != 0) {
                            Integer subType = contentValues.get(0).getAsInteger("eventSubType");
                            if (subType != null) {
                                eventValue = subType;
                            }
                        }
                        buildAndProcessEvent(eventValue, type, params, engine);
                    }

                }
            });
        }
    }

    /**
     * The same JSON string goes to the rule engine, then to the journeys engine. If the first call
     * throws, the journeys engine never sees the event, and the exception is printed rather than
     * propagated.
     */
    public static void sendToRuleEngine(RuleEngineHost engine, String eventData) {
        try {

            engine.sendEvent(eventData);
            BKEngine.getInstance().journeysEngine.recordEvent(eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null name means only location events reach the rule engine through createEvent, and they
     * skip the subtype lookup.
     */
    public static String createUnnamedEvent(BKEventType type, int subEventNumber, HashMap<String, Object> params, boolean updateViewType) {
        return createEvent(null, type, subEventNumber, params, updateViewType);
    }

    public static Context getContext() {
        return QuadaVan.getBKInstance().context;
    }

    /**
     * Acts only on bundles carrying a bk message id. The push is dispatched only when no stored
     * record exists for that id, after an amplification entry is written with 1 for local pushes
     * (isLocal key present) and 0 otherwise. A message already stored is not dispatched from here.
     */
    public void handlePushBundle(final Context context, final Bundle extras, final boolean handled) {
        if (extras.containsKey("bk")) {
            final String messageId = extras.getString("bk");

            final AnalyticsOperations analytics = new AnalyticsOperations(context);
            analytics.getPushByMessageId(-1, messageId, new DatabaseCallback() {
                @Override
                public void onResult(ArrayList<ContentValues> contentValues, byte index, int requestId) {
                    if (contentValues == null || contentValues.isEmpty()) {
                        boolean local = extras.containsKey("isLocal");
                        analytics.updatePushAmplification(messageId, local ? 1 : 0, -1, null);
                        // push not recorded yet, dispatch the message
                        PushSettings.dispatch(context, extras, handled);
                    }
                }
            });
        }
    }

    /**
     * Sends the map only when pushPayload and userInfo are both present and non-empty; otherwise
     * it logs a warning and returns without calling completionBlock. The completion receives true
     * when the response type is 0.
     */
    public void sendPushDetails(Context context, Map<String, Object> map, final BKPushCompletionBlock completionBlock) {
        JSONObject object = new JSONObject(map);
        if (!object.has("pushPayload") || !object.has("userInfo")) {
            AppLogger.logWarning("Bk send push details doesn't contain either 'pushPayload' or 'userInfo'");
            return;
        }
        JSONObject pushPayload = object.optJSONObject("pushPayload");
        JSONObject userInfo = object.optJSONObject("userInfo");
        if (pushPayload.length() == 0 || userInfo.length() == 0) {
            AppLogger.logWarning("Bk send push details doesn't contain proper info either in 'pushPayload' or in 'userInfo'");
            return;
        }

        ApiRequests requests = new ApiRequests(context);
        NetworkRequest request = requests.sendData(context, object);

        NetworkClient.execute(request, new ResponseCallback() {
            @Override
            public void onResponse(int reqId, String requestType, int responseType, Object responseObject, String extras) {
                if (completionBlock != null) {
                    completionBlock.onBkPushSent(responseType == 0);
                }
            }
        });

    }

    /**
     * Records the requested state locally with sync flag 0 before sending, and with flag 1 only
     * after a response of type 0, so a failed request leaves the row marked unsynced. An explicit
     * completion is preferred; the SDK-wide callback is used only when none is passed.
     * currentAppUid is captured so the success write uses the uid from the time of the request.
     */
    private void syncUserState(final Context context, final int useStateRequest, final QuadaVanUserStateCompletion userStateCompletion) {
        userState = 1;
        NetworkRequest request = new ApiRequests(context).deleteUser(useStateRequest);

        // The field takes the requested value at once, before any server response.
        userState = useStateRequest;
        final String currentAppUid = appUid;
        updateDeleteUserData(context, currentAppUid, useStateRequest, 0, DateUtil.currentTimeUtc());

        NetworkClient.execute(request, new ResponseCallback() {
            @Override
            public void onResponse(int reqeustId, String requestType, int responseType, Object responseObject, String reserved) {
                BKUtilLogger.showErrorLog("bk_test", "response type::::" + responseType + " reponse object:::" + responseObject);

                boolean sync = responseType == 0;
                if (userStateCompletion != null) {
                    userStateCompletion.userStateCompletion(sync);

                } else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
                    QuadaVan.getBKInstance().getQuadaVanCallback().userStateCompletion(sync);
                }
                if (sync) {
                    updateDeleteUserData(context, currentAppUid, useStateRequest, 1, DateUtil.currentTimeUtc());

                }
            }
        });
    }

    public void deactivateUser(Context context, QuadaVanUserStateCompletion userStateCompletion) {
        syncUserState(context, 0, userStateCompletion);
    }

    /**
     * The userState parameter shadows the field and is stored as the sync flag; the requested
     * state travels in useStateRequest. The database result is only logged.
     */
    public void updateDeleteUserData(Context context, String currentAppUid, int useStateRequest, int userState, long currentTimeUtc) {
        UserInfoOperations userInfoOperations = new UserInfoOperations(context);
        ContentValues userValue = new ContentValues();
        userValue.put("deleteUserUpdatedTime", currentTimeUtc);
        userValue.put("deleteUserAppUid", currentAppUid);
        userValue.put("deleteUserState", useStateRequest);
        userValue.put("deleteUserSyncState", userState);
        userInfoOperations.saveDeleteUser(-1, currentAppUid, userValue, new DatabaseCallback() {
            @Override
            public void onResult(ArrayList<ContentValues> contentValues, byte index, int requestId) {
                AppLogger.logWarning("Bk updateOrInsertDeleteUserData resp : " + index);
            }
        });
    }

    /**
     * Decides whether buildAndProcessEvent sends events to the rule engine now or queues them in
     * pendingEvents.
     */
    public static boolean initialized = false;

    /**
     * Serialized events built before initialization, in arrival order, emptied by
     * flushPendingEvents.
     */
    public static ArrayList<String> pendingEvents = new ArrayList<>();

}
