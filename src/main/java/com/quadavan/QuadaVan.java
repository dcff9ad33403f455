package com.quadavan;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.quadavan.activity.ads.AdViewManager;
import com.quadavan.activity.ads.BKBannerPagerView;
import com.quadavan.activity.badges.BadgeMapper;
import com.quadavan.activitymanager.ActivityPresenter;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.analytics.AnalyticsEngine;
import com.quadavan.callback.BKActivityCallback;
import com.quadavan.callback.BKAuthCallback;
import com.quadavan.callback.BKBadgeAccessListener;
import com.quadavan.callback.BKBannerAdCallback;
import com.quadavan.callback.BKDispatchCallback;
import com.quadavan.callback.BKInboxAccessListener;
import com.quadavan.callback.BKPushCompletionBlock;
import com.quadavan.callback.BKUserInfoCallback;
import com.quadavan.callback.QuadaVanCallback;
import com.quadavan.callback.QuadaVanUserStateCompletion;
import com.quadavan.core.log.AppLogger;
import com.quadavan.core.util.BundleParser;
import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.operations.DatabaseOperations;
import com.quadavan.inbox.BKInboxActivity;
import com.quadavan.inbox.InboxManager;
import com.quadavan.journeys.JourneyEngine;
import com.quadavan.location.LocationManager;
import com.quadavan.pushnotifications.PushNotificationHandler;
import com.quadavan.rewards.BKRewardsResponseListener;
import com.quadavan.rewards.RewardsManager;
import com.quadavan.ruleengine.RuleEngineHost;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DismissActivityConfig;
import com.quadavan.utils.PreferenceStore;
import com.quadavan.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuadaVan extends BKBaseInitializer {
	private static final QuadaVan instance;
	public static final String BK_CURRENT_PAGE = "pageTo";
	public static final String BK_IAP_ITEM_ID = "itemId";
	public static final String BK_IAP_ITEM_CURRENCY = "itemCurrency";
	public static final String BK_IAP_ITEM_PRICE = "itemPrice";
	public static final String BK_IAP_ITEM_QUANTITIY = "itemQuantitiy";
	public static final String BK_IAP_ITEM_PURCHASED_TOTAL = "itemPurchaseTotal";
	public static final String BK_IAP_ITEM_CATEGORY = "itemCat";
	public static final String BK_IAP_ITEM_SUB_CATEGORY = "itemSubCat";
	public static final String BK_IAP_ITEM_PURCHASED_DATE = "itemPurchaseDate";
	public static final String BK_IAP_ITEM_PURCHASED_STATE = "itemPurchaseState";
	public static final String BK_LOLLIPOP_NOTIFICATION_ICON = "lollipopNotificationSmallIcon";
	public static final String BK_LOLLIPOP_NOTIFICATION_ICON_BG_COLOR = "notificationSmallIconBgColor";
	public static final String BK_BELOW_LOLLIPOP_NOTIFICATION_ICON = "belowLollipopNotificationSmallIcon";

	public static final String BK_PERMISSIONS = "BK_Permissions";


	public static final String BK_HEATMAP_X = "heatmapX";
	public static final String BK_HEATMAP_Y = "heatmapY";

	private RewardsManager rewardsManager;
	private AuthSessionManager authManager;
	private QuadaVanCallback quadaVanCallback;


	static {
		// Created eagerly when the class loads, so getBKInstance never returns null.
		instance = new QuadaVan();
	}

	/**
	 * @return the QuadaVan instance
	 */
	public static QuadaVan getBKInstance() {
		return instance;
	}

	/**
	 * Every badge id stored under "PendingBadges" is deleted from the database. The stored set is
	 * then emptied and the engine's pending filters are cleared, so no pending badge survives a
	 * new initialization.
	 */
	private static void clearPendingBadges(Context context) {
		java.util.Set<String> pendingBadges = PreferenceStore.getInstance(context).getStringSet("PendingBadges");
		DatabaseOperations operations = new DatabaseOperations(context);
		for (String pendingBadge : pendingBadges) {
			operations.deleteBadge(pendingBadge);
		}
		PreferenceStore.getInstance(context).putStringSet("PendingBadges", Collections.EMPTY_SET);
		BKEngine.getInstance().pendingFilters.clear();
	}


	private RewardsManager getRewardsManager() {
		if (rewardsManager == null) {
			rewardsManager = new RewardsManager();
		}
		return rewardsManager;
	}

	/**
	 * Checks that the SDK is initialized, authenticated, has an active app user and
	 * that data collection is not opted out.
	 */
	private boolean checkReadiness() {
		if (!checkInitialized()) {
			BKUtilLogger.showErrorLog("bk", "BK context is not valid.");
			return false;
		}
		if (!BKEngine.getInstance().analyticsEnabled) {
			BKUtilLogger.showErrorLog("bk", "BK is not authenticated yet.");
			return false;
		}
		if (BKEngine.getInstance().userState == 0) {
			BKUtilLogger.showErrorLog("bk", "BK USER_INFO_APPUID_STATE is inactive");
			return false;
		}
		if (BKEngine.getInstance().dispatchCount == 1) {
			BKUtilLogger.showErrorLog("bk", "BK DATA_OPT_STATE is active i.e 1");
			return false;
		}
		return true;
	}

	/**
	 * Handles the answer to queryAppStatus. For a known app uid that belongs to the same user,
	 * analytics follows the server's active flag and isUserSwitch is true. For a different user or
	 * no uid, analytics is enabled and isUserSwitch is false.
	 */
	@Override
	protected void onAppStatusResult(boolean appUidExists, boolean isSameUser, boolean isActive, Bundle bkBundle, BKAuthCallback bkAuthCallback) {
		boolean isUserSwitch;
		if (appUidExists) {
			if (isSameUser) {
				BKEngine.getInstance().analyticsEnabled = isActive;
				isUserSwitch = true;
			} else {
				BKEngine.getInstance().analyticsEnabled = true;
				isUserSwitch = false;
			}
		} else {
			BKEngine.getInstance().analyticsEnabled = true;
			isUserSwitch = false;
		}
		// The auth manager is created here on first use, and isBkAuthenticated depends on it.
		// Until this callback has run once, isBkAuthenticated returns false.
		if (authManager == null) {
			authManager = new AuthSessionManager(context);
		}
		authManager.authenticate(context, bkBundle, isActive, bkAuthCallback, isUserSwitch);
	}

	private QuadaVan() {
	}

	/**
	 * Initializes the SDK.
	 *
	 * @param context context of the application
	 * @param bundle  bundle containing ownerid and app id;
	 */
	public static void initialiseQuadaVan(Context context, Bundle bundle, final BKAuthCallback bkAuthCallback) {
		if (context != null && bundle != null) {
			BKEngine.updateUserAgent(context);
			if (bundle.containsKey("ownerId") &&
					bundle.containsKey("appId")) {
				// Analytics is enabled here only when the bundle has both "ownerId" and "appId".
				BKEngine.getInstance().analyticsEnabled = true;
			}
			BKEngine.loadEndpoints(context, bundle, false);
			// The initialized flag is cleared before the user lookup and re-authentication, so the
			// engine is treated as uninitialized until this new start completes.
			BKEngine.initialized = false;
			UserInfoManager userInfoManager = new UserInfoManager(context);
			userInfoManager.fetchAppUid();

			if (bundle.containsKey("bkApplicationLaunchOptions")) {
				String pushID = bundle.getString("bkApplicationLaunchOptions");
				String sessionEventID = PreferenceStore.getInstance(context).getString("Session_Event_ID", "");
				// A launch from the push already recorded as the current session event stops here.
				// Context setup, badge clearing and authentication are skipped, so the running
				// session is not reset. The endpoint loading and app uid fetch above have already
				// happened.
				if (pushID != null && pushID.equals(sessionEventID)) {
					BKUtilLogger.showErrorLog("bk_test", "Session already exists");
					return;
				}
			}

			// The context must be set before clearPendingBadges and startAuthentication, which
			// both read from it.
			QuadaVan quadaVan = QuadaVan.getBKInstance();
			quadaVan.initContext(context);
			clearPendingBadges(context);
			quadaVan.startAuthentication(bundle, bkAuthCallback, context);
		} else {
			BKUtilLogger.showErrorLog("bk", "Invalid parameters");
		}
	}

	private void startAuthentication(Bundle bundle, final BKAuthCallback bkAuthCallback, Context context) {
		// The order matters: the config is stored, all ads are removed, the session is reset and
		// analytics is started before the app status is queried, whose answer arrives in
		// onAppStatusResult.
		if (isValidConfig(bundle)) {
			storeConfig(bundle, context);
			stopAds(null, BKActivityTypes.ACTIVITY_ANY);
			resetSession();
			initAnalytics(bundle);
			queryAppStatus(bundle, bkAuthCallback);
		} else {
			BKUtilLogger.showErrorLog("bk", "Unable to authenticate BK for the given AppId/OwnerID.");
		}
	}

	/**
	 * Initialize brand kinesis sdk
	 *
	 * @param context  application/activity context
	 * @param callback callback for SDK initialization
	 */
	public static void initialiseQuadaVan(Context context, BKAuthCallback callback) throws Exception {
		JSONObject configJson = BKEngine.readConfigJson(context);

		// An appId or ownerId made only of whitespace counts as missing, and the method then
		// throws instead of initializing.
		boolean isAppIdValid = configJson.has("appId") && !configJson.getString("appId").trim().isEmpty();
		boolean isOwnerIdValid = configJson.has("ownerId") && !configJson.getString("ownerId").trim().isEmpty();

		if (isAppIdValid && isOwnerIdValid) {
			Bundle configParams = new Bundle();
			configParams.putString("bkApplicationID", configJson.getString("appId"));
			configParams.putString("bkApplicationOwnerID", configJson.getString("ownerId"));

			if (configJson.has("endPoints")) {
				JSONObject endPoints = configJson.optJSONObject("endPoints");
				if (endPoints.has("api")) {
					configParams.putString("api", endPoints.getString("api"));
				}
				if (endPoints.has("events")) {
					configParams.putString("events", endPoints.getString("events"));
				}
			}

			if (configJson.has("crashlogEnabled")) {
				configParams.putBoolean("bkExceptionHandler", configJson.getBoolean("crashlogEnabled"));
			}
			if (configJson.has("location")) {
				configParams.putBoolean("bkFetchLocation", configJson.getBoolean("location"));
			}

			if (configJson.has("debugLogs")) {
				configParams.putBoolean("bkDebugLogger", configJson.getBoolean("debugLogs"));
			}
			if (configJson.has("bkStorageAppMemory")) {
				configParams.putBoolean("bkStorageAppMemory", configJson.getBoolean("bkStorageAppMemory"));
			}

			initialiseQuadaVan(context, configParams, callback);

			// The dispatch interval is applied after the init call because setDispatchEventTime
			// does nothing while checkInitialized fails.
			if (configJson.has("dispatchInterval")) {
				int dispatchInterval = configJson.getInt("dispatchInterval");
				QuadaVan.getBKInstance().setDispatchEventTime(dispatchInterval);
			}
		} else {
			throw new Exception("QuadaVan:: appId and/or ownerId missing in UpshotConfig.json");
		}
	}

	/**
	 * Shows the activity of the given type for the given campaign.
	 *
	 * @param context    instance of Activity, Application or Service.
	 * @param actType    Type should be of BKActivityTypes.
	 * @param campaignId campaign id.
	 */
	public void getActivity(Context context, BKActivityTypes actType, String campaignId) {
		// canShowActivity returns true when the request must be dropped, so a true result ends the
		// call here. It drops the call when the SDK is not initialized, when it is not
		// authenticated, when context or type is null, and when the context is not an Application,
		// Activity or Service.
		if (canShowActivity(context, actType)) return;
		// Both stored callbacks are cleared so that a result for this call is not delivered to a
		// callback registered by an earlier getActivity call.
		BKEngine.getInstance().bannerAdCallback = null;
		BKEngine.getInstance().activityCallback = null;
		if (BKActivityTypes.ACTIVITY_CUSTOM_AD == actType) {
			showBannerAd(context, actType, campaignId, null);
		} else {
			showActivity(context, actType, campaignId);
		}
	}


	private void showActivity(Context context, BKActivityTypes actType, String campaignId) {
		if (TextUtils.isEmpty(campaignId)) {
			campaignId = "";
		}
		if (activityManager == null) {
			activityManager = new ActivityPresenter(context);
		}
		boolean isRuleEngineFailed = false;
		RuleEngineHost ruleEngineHost = BKEngine.getInstance().ruleEngine;
		// Without an initialized rule engine the journey lookup is skipped, and the activity is
		// always fetched by type.
		if (ruleEngineHost == null || !ruleEngineHost.isInitialized()) {
			isRuleEngineFailed = true;
			BKUtilLogger.showErrorLog("bk_test", "Journey | Rule Engine is not initialized.");
		}

		JourneyEngine.JourneyRule journeyRule = null;

		JourneyEngine journeyEngine = BKEngine.getInstance().journeysEngine;
		if (journeyEngine != null && !isRuleEngineFailed) {
			journeyRule = journeyEngine.findJourney(actType.getValue(), campaignId);
		}
		// A journey replaces the requested activity only when its type is "i" and its status is
		// "active". In every other case, including when no journey was found, the activity is
		// fetched by type and campaign.
		if (journeyRule != null && "i".equals(journeyRule.getType()) && "active".equals(journeyRule.getStatus())) {
			activityManager.fetchActivity(journeyRule.getActivityId());
		} else {
			activityManager.fetchActivityByType(actType, campaignId);
		}
	}

	/**
	 * Delivers an already loaded ad view through the callback, or requests the ad otherwise.
	 */
	private void showBannerAd(Context context, BKActivityTypes actType, String campaignId, BKBannerAdCallback bannerCallback) {
		BKEngine.getInstance().campaignId = campaignId;
		RelativeLayout adView = AdViewManager.getRandomView(actType, campaignId);
		if (adView != null) {
			// A View can have only one parent. The cached ad view is detached from its previous
			// container so the receiver can add it again without Android throwing
			// IllegalStateException.
			ViewGroup parent = (ViewGroup) adView.getParent();
			if (parent != null) {
				parent.removeView(adView);
			}
			if (bannerCallback != null) {
				bannerCallback.getBannerView(adView, campaignId);
			} else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
				QuadaVan.getBKInstance().getQuadaVanCallback().getBannerView(adView, campaignId);
			}
			// A cached view is reused: no new ad is fetched. The view goes to the explicit
			// callback, or to the global callback if there is none. If neither is set, it is only
			// detached.
			return;
		}
		if (TextUtils.isEmpty(campaignId)) {
			campaignId = "";
		}
		if (activityManager == null) {
			activityManager = new ActivityPresenter(context);
		}
		activityManager.fetchActivityByType(actType, campaignId);
	}


	/**
	 * Shows an ad of the given type for the given campaign.
	 *
	 * @param context        instance of Activity, Application or Service.
	 * @param actType        Type should be of BKActivityTypes.
	 * @param campaignId     campaign id.
	 * @param bannerCallback should be the callback instance.
	 */
	public void getActivity(Context context, BKActivityTypes actType, String campaignId, BKBannerAdCallback bannerCallback) {
		if (canShowActivity(context, actType)) return;
		BKEngine.getInstance().bannerAdCallback = bannerCallback;
		showBannerAd(context, actType, campaignId, bannerCallback);
	}

	/**
	 * Shows the activity of the given type for the given campaign.
	 *
	 * @param context  instance of Activity, Application or Service.
	 * @param actType  Type should be of BKActivityTypes.
	 * @param campId   campaign id.
	 * @param callback should be the callback instance.
	 */
	public void getActivity(Context context, BKActivityTypes actType, String campId, BKActivityCallback callback) {
		if (canShowActivity(context, actType)) return;
		BKEngine.getInstance().activityCallback = callback;
		showActivity(context, actType, campId);
	}

	private boolean canShowActivity(Context context, BKActivityTypes actType) {
		if (!checkInitialized()) {
			return true;
		}
		if (!BKEngine.getInstance().analyticsEnabled) {
			BKUtilLogger.showErrorLog("bk", "BK is not authenticated yet.");
			return true;
		}

		BKUtilLogger.showInfoLog("bk_test", "BKActivityTypes=========" + actType);

		if (context == null || actType == null) {
			BKUtilLogger.showErrorLog("bk", "Invalid parameters");
			return true;
		}
		if (context instanceof Application || context instanceof Activity || context instanceof Service) {
			return false;
		} else {
			BKUtilLogger.showErrorLog("bk", "Invalid context getActivity");
			return true;
		}

	}

	/**
	 * Shows the activity for the given campaign.
	 *
	 * @param campaignId Id which is registered to a particular campaign
	 * @param callback   This can be null.
	 */
	public void getActivity(String campaignId, BKActivityCallback callback) {
		if (!checkInitialized()) {
			return;
		}
		if (!BKEngine.getInstance().analyticsEnabled) {
			BKUtilLogger.showErrorLog("bk", "BK is not authenticated yet.");
			return;
		}

		BKEngine.getInstance().activityCallback = callback;

		if (activityManager == null) {
			activityManager = new ActivityPresenter(context);
		}
		activityManager.fetchActivity(campaignId);
	}

	/**
	 * Deactivates or activates the user in the SDK.
	 *
	 * @param active   true deactivates the user, false activates the user.
	 * @param context  Instance of Activity or an Application.
	 * @param callback completion callback.
	 */
	public void disableUser(boolean active, Context context, QuadaVanUserStateCompletion callback) {
		// Passing true deactivates the user and false activates them. In both cases the auth
		// manager, if one exists, then switches the app user with the same flag.
		if (isBkAuthenticated()) {
			if (active) {
				BKEngine.getInstance().deactivateUser(context, callback);
			} else {
				BKEngine.getInstance().activateUser(context, callback);
			}
			if (authManager != null) {
				authManager.switchAppUser(context, true, true, active);
			}
		} else {
			AppLogger.debug("Unable to set out out. BK is not authenticated yet.");
		}
	}

	/***
	 *
	 * @return a boolean, true means initialization complete
	 */
	public boolean isBkAuthenticated() {
		BKEngine engine = BKEngine.getInstance();
		// Authenticated means onAppStatusResult has created the auth manager and analytics is
		// still enabled. terminate clears the flag, so this returns false after it.
		if (authManager == null || !engine.analyticsEnabled) {
			return false;
		}
		return true;
	}

	/**
	 * Start event.
	 *
	 * @param eventName - event name
	 * @param isDelayed - whether the event is kept open until it is closed
	 * @return the event id
	 */
	public String createEvent(String eventName, HashMap<String, Object> data, boolean isDelayed) {
		if (!checkReadiness()) {
			return null;
		}
		eventName = StringUtils.normalize(eventName);

		if (!StringUtils.isValidEventName(eventName)) return null;

		BKProperties.BKEventType bkEventType;
		int eventSystemType;

		// The event name is compared after normalization. Only the names "pageViewNative" and
		// "pageViewWeb" become page view events. Every other name is a custom event with system
		// type 0.
		boolean isPageViewNative = eventName.equals("pageViewNative");
		boolean isPageViewWeb = eventName.equals("pageViewWeb");

		if (isPageViewNative || isPageViewWeb) {
			bkEventType = BKProperties.BKEventType.BK_EVENT_PAGEVIEW;
			// A page view must carry the current page under BK_CURRENT_PAGE ("pageTo"). A custom
			// event may pass null data, which is replaced by an empty map.
			if (data == null || !data.containsKey(QuadaVan.BK_CURRENT_PAGE)) {
				BKUtilLogger.showErrorLog("bk", "PageView Event's data should contain BK_CURRENT_PAGE key.");
				return null;
			}
			if (isPageViewNative) {
				eventSystemType = BKProperties.BKEventSubType.BK_EVENT_PAGEVIEW_NATIVE.getValue();
			} else {
				eventSystemType = BKProperties.BKEventSubType.BK_EVENT_PAGEVIEW_WEB.getValue();
			}
		} else {
			bkEventType = BKProperties.BKEventType.BK_EVENT_CUSTOM;
			eventSystemType = 0;
			if (data == null) data = new HashMap<>();
		}

		// If sanitizing throws, the map is passed on unsanitized and the event is still created.
		try {
			data = StringUtils.sanitizeMap(data);
		} catch (Exception e) {
		}

		return BKEngine.createEvent(eventName, bkEventType, eventSystemType, data, isDelayed);
	}

	/**
	 * Start Attribution event.
	 *
	 * @param data attribution data with "attributionSource", "utm_source", "utm_medium" and "utm_campaign"
	 * @return the event id
	 */
	public String createAttributionEvent(HashMap<String, String> data) {
		if (!checkReadiness()) {
			return null;
		}
		BKProperties.BKEventType bkEventType = BKProperties.BKEventType.BK_EVENT_SESSION;
		int eventSystemType = BKProperties.BKEventSubType.BK_EVENT_ATTRIBUTION.getValue();

		if (data == null) {
			BKUtilLogger.showErrorLog("bk", "While creating attribution data, data should not be empty");
			return null;
		}
		// All four keys must be non-empty. The first missing key is logged and null is returned,
		// and no event is created.
		if (TextUtils.isEmpty(data.get("attributionSource"))) {
			BKUtilLogger.showErrorLog("bk", "Attribution Source should not be empty");
			return null;
		}
		if (TextUtils.isEmpty(data.get("utm_source"))) {
			BKUtilLogger.showErrorLog("bk", "utm Source should not be empty");
			return null;
		}
		if (TextUtils.isEmpty(data.get("utm_medium"))) {
			BKUtilLogger.showErrorLog("bk", "utm medium should not be empty");
			return null;
		}
		if (TextUtils.isEmpty(data.get("utm_campaign"))) {
			BKUtilLogger.showErrorLog("bk", "utm campaign should not be empty");
			return null;
		}
		// The String values are copied into an Object-valued map, which is the type that
		// sanitizeMap and the event and user info calls take.
		HashMap<String, Object> data1 = new HashMap<>();
		Set<Map.Entry<String, String>> entries = data.entrySet();
		for (Map.Entry<String, String> entry : entries) {
			data1.put(entry.getKey(), entry.getValue());
		}

		try {
			data1 = StringUtils.sanitizeMap(data1);
		} catch (Exception e) {
		}

		// An attribution event has no name. The same data is also stored as user info, after the
		// event is created.
		String eventId = BKEngine.createEvent("", bkEventType, eventSystemType, data1,
				false);
		sendAttributionData(data1);

		return eventId;
	}

	/**
	 * Start location event.
	 *
	 * @return the event id
	 */
	public String createLocationEvent(double latitude, double longitude) {
		// Callers receive "" when the SDK is not initialized, but null when it is not
		// authenticated.
		if (!checkInitialized()) {
			return "";
		}
		if (!BKEngine.getInstance().analyticsEnabled) {
			BKUtilLogger.showErrorLog("bk", "BK is not authenticated yet.");
			return null;
		}

		HashMap<String, Object> data = new HashMap<>();
		data.put("latitude", latitude);
		data.put("longitude", longitude);
		return BKEngine.createUnnamedEvent(BKProperties.BKEventType.BK_EVENT_LOCATION, BKProperties.BKEventSubType.BK_EVENT_LOCATION.getValue(), data, false);
	}

	public void createWorkScheduler() {
		WorkManager mWorkManager = WorkManager.getInstance();
		// Cancelling by tag first means at most one pending push job is created here. Each call
		// restarts the 30 minute delay, and the job also waits for any connected network.
		mWorkManager.cancelAllWorkByTag("bkPushJob");
		Constraints myConstraints = new Constraints.Builder()
				.setRequiredNetworkType(NetworkType.CONNECTED)
				.build();
		OneTimeWorkRequest bkWorkRequest = new OneTimeWorkRequest.Builder(BKPushWorker.class)
				.addTag("bkPushJob")
				.setConstraints(myConstraints)
				.setInitialDelay(30L, TimeUnit.MINUTES)
				.build();
		mWorkManager.enqueue(bkWorkRequest);
	}

	/**
	 * Close event.
	 *
	 * @param eventId   - event id
	 * @param eventData - optional event data to be logged as a part of the closeevent call. It can be null if event data is not needed
	 */
	public void closeEvent(String eventId, HashMap<String, Object> eventData) {
		if (!checkInitialized()) {
			return;
		}
		if (TextUtils.isEmpty(eventId)) {
			BKUtilLogger.showInfoLog("bk", "EventID cannot be null. Provide a valid eventID");
			return;
		}
		BKProperties.BKEventType bkEventType = null;
		// The event type comes from the id suffix: "$c" is custom, "$p" is page view and "$i" is
		// in-app purchase. Any other suffix leaves the type null for toEventArray.
		if (eventId.endsWith("$c")) {
			bkEventType = BKProperties.BKEventType.BK_EVENT_CUSTOM;
		} else if (eventId.endsWith("$p")) {
			bkEventType = BKProperties.BKEventType.BK_EVENT_PAGEVIEW;
		} else if (eventId.endsWith("$i")) {
			bkEventType = BKProperties.BKEventType.BK_EVENT_IN_APP_PURCHASE;
		}
		Object[] closeArray;
		// Only BKException is handled, and it is logged. An invalid payload means the event is not
		// closed.
		try {
			eventData = StringUtils.sanitizeMap(eventData);
			closeArray = StringUtils.toEventArray(eventData, bkEventType);
			AnalyticsEngine.getInstance(context).closeEvent(eventId, closeArray);
		} catch (BKException e) {
			BKUtilLogger.showErrorLog("bk", "Payload invalid. Please refer documentation.");
		}

	}

	/**
	 * Use this method to close event without adding any end event data to that event.
	 *
	 * @param eventId - event id
	 */
	public void closeEvent(String eventId) {
		if (!checkInitialized()) {
			return;
		}
		if (TextUtils.isEmpty(eventId)) {
			BKUtilLogger.showInfoLog("bk", "EventID cannot be null");
			return;
		}
		BKEngine.clearAnalyticsEvent(eventId);
	}

	/**
	 * Close event.
	 *
	 * @param eventID - event id
	 */
	public void closeEvent(String eventID, int heatmapX) {
		if (!checkInitialized()) {
			return;
		}
		AnalyticsEngine.getInstance(context).closeEvent(eventID, heatmapX);
	}

	/**
	 * Call the method to remove the tutorial screens.
	 *
	 * @param context
	 */
	public void removeTutorial(Context context) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context.getPackageName() + ".removetutorial");
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		localBroadcastManager.sendBroadcast(intent);
	}


	public String getSdkVersion() {
		BKUtilLogger.showInfoLog("bk_test", "BK SDK Version: 1.6.1.1");
		return "1.6.1";
	}

	/**
	 * This method is used to show inbox. All inbox messages would be shown to the user.
	 *
	 * @param context  - context of the application.
	 * @param callback - callback to get activity from sdk
	 */
	public void showInbox(Context context, final BKActivityCallback callback) {
		if (!checkInitialized()) {
			return;
		}
		if (context == null) {
			BKUtilLogger.showErrorLog("bk", "Invalid parameters");
			return;
		}

		if (context != null && !(context instanceof Activity)) {
			BKUtilLogger.showErrorLog("bk", "Invalid parameters");
			return;
		}

		BKEngine.getInstance().activityCallback = callback;
		Intent inboxIntent = new Intent(context, BKInboxActivity.class);
		context.startActivity(inboxIntent);
	}

	/**
	 * This method is used to get inbox messages
	 */
	public void fetchInboxInfo(final BKInboxAccessListener listener) {
		if (!checkInitialized()) {
			return;
		}
		if (!BKEngine.getInstance().analyticsEnabled) {
			BKUtilLogger.showErrorLog("bk", "BK is not authenticated yet.");
			return;
		}

		BKUtilLogger.showInfoLog("bk_test", "fetchInboxInfo available:");
		String userId = BKEngine.getInstance().appUid;
		DatabaseOperations databaseOperations = new DatabaseOperations(this.context);
		databaseOperations.fetchInbox(userId, 1212121, new DatabaseCallback() {
			@Override
			public void onResult(ArrayList<ContentValues> data, byte cursor, int requestId) {

				if (data == null) {
					data = new ArrayList<>();
					BKUtilLogger.showInfoLog("bk_test", "No messages to display'");
				}
				// Messages are built only if some receiver exists. A null result arrives as an
				// empty list, so the receiver is still called with no messages.
				if (listener != null || QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
					deliverInboxMessages(data, listener);
				}

			}
		});
	}

	private void deliverInboxMessages(ArrayList<ContentValues> data, final BKInboxAccessListener inboxListener) {
		List<HashMap<String, Object>> messages = new ArrayList<>();
		ContentValues contentValues;
		List<String> tags;

		String messageName;
		String actName;
		String title;
		String description;
		String activityId;
		int actStatus;
		int actType;
		int allUsers;
		for (int i = 0; i < data.size(); i++) {
			try {
				tags = new ArrayList<>();
				contentValues = data.get(i);
				messageName = contentValues.getAsString("ActName");
				activityId = contentValues.getAsString("ActID");

				String triviaId = contentValues.getAsString("triviaId");
				// Entries with a trivia id are left out of the inbox list.
				if (!TextUtils.isEmpty(triviaId)) {
					continue;
				}

				allUsers = contentValues.getAsInteger("allUsers");
				String campaignId = contentValues.getAsString("CampaignID");
				actType = contentValues.getAsInteger("ActType");
				actStatus = contentValues.getAsInteger("ActStatus");
				JSONObject jsonObject = BundleParser.parseJson(contentValues.getAsString("ActivityData"));
				if (jsonObject != null) {
					// A message whose activity data lacks "tag" or "name" throws JSONException.
					// That message is logged and skipped, and the rest are still delivered.
					JSONArray badgeArray = jsonObject.getJSONArray("tag");
					if (badgeArray != null) {
						for (int badgeIndex = 0; badgeIndex < badgeArray.length(); badgeIndex++) {
							tags.add(badgeArray.get(badgeIndex).toString());
						}
					}
					actName = jsonObject.getString("name");
					title = jsonObject.has("title") ? jsonObject.getString("title") : "";
					description = jsonObject.has("description") ? jsonObject.getString("description") : "";
				} else {
					actName = "";
					title = "";
					description = "";
				}
				HashMap<String, Object> filter = new HashMap<>();
				filter.put("actName", actName);
				// The activity id is combined with the campaign id, so the same activity in two
				// campaigns gets two different keys.
				filter.put("activityId", ActivityKeyBuilder.build(activityId, campaignId));
				filter.put("tags", tags);
				filter.put("title", title);
				filter.put("description", description);
				// "taken" holds the stored activity status value.
				filter.put("taken", actStatus);
				filter.put("type", actType);
				filter.put("allUsersFlag", allUsers);
				HashMap<String, Object> message = new HashMap<>();
				List<HashMap<String, Object>> filters = new ArrayList<>();
				filters.add(filter);
				message.put("activities", filters);
				message.put("name", messageName);
				messages.add(message);
			} catch (JSONException e) {
				BKUtilLogger.showErrorLog("bk_test", "Exception", e);
			}
		}
		// An explicit listener takes precedence, and the global QuadaVanCallback is used only
		// when none is passed. This pattern is repeated for banners, badges and user info.
		if (inboxListener != null) {
			inboxListener.onMessagesAvailable(messages);
		} else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
			QuadaVan.getBKInstance().getQuadaVanCallback().onMessagesAvailable(messages);
		}
	}

	private void sendAttributionData(HashMap<String, Object> attributionData) {
		UserInfoManager remotePushManager = new UserInfoManager(context);
		remotePushManager.storeUserInfoMap(attributionData);
	}

	/**
	 * This method is used to get badge messages available in the local database.Badges map would be returned
	 *
	 * @param listener listens to the Badge details responses
	 */
	public void getBadges(final BKBadgeAccessListener listener) {
		if (!checkInitialized()) {
			return;
		}
		if (!BKEngine.getInstance().analyticsEnabled) {
			BKUtilLogger.showErrorLog("bk", "BK is not authenticated yet.");
			return;
		}

		DatabaseOperations databaseOperations = new DatabaseOperations(context);
		databaseOperations.fetchBadges(11112, new DatabaseCallback() {
			@Override
			public void onResult(ArrayList<ContentValues> data, byte cursor, int requestId) {
				if (data != null) {

					HashMap<String, List<HashMap<String, Object>>> badges = BadgeMapper.buildBadgeMap(context, data);
					if (listener != null) {
						listener.onBadgesAvailable(badges);
					} else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
						QuadaVan.getBKInstance().getQuadaVanCallback().onBadgesAvailable(badges);
					} else {
						BKUtilLogger.showErrorLog("bk_test", "set the listener to get callback");
					}
				} else {
					BKUtilLogger.showErrorLog("bk_test", "Badges data not available:" + data);
				}
			}
		});
	}

	public void setQuadavanCallback(QuadaVanCallback callback) {
		quadaVanCallback = callback;
	}

	public QuadaVanCallback getQuadaVanCallback() {
		return quadaVanCallback;
	}

	public void setUIPreferences(BKUIPrefComponents uiPrefComponents) {
		BKEngine.getInstance().uiPrefComponents = uiPrefComponents;
	}

	/**
	 * This method is used to set location.
	 *
	 * @param location Types should pass latitude and longitude.
	 */
	public void setLocation(final Location location) {
		if (!checkInitialized()) {
			return;
		}
		// A null location is logged and ignored. A valid one is forwarded as latitude and
		// longitude.
		if (location != null) {
			LocationManager locationManager = new LocationManager(context);
			locationManager.updateLocation(location.getLatitude(), location.getLongitude());
		} else {
			BKUtilLogger.showInfoLog("bk", "Location cannot be null");
		}
	}

	public void setLocation(double latitude, double longitude) {
		if (!checkInitialized()) {
			return;
		}
		Context appContext = context;
		if (appContext != null) {
			new LocationManager(appContext).updateLocation(latitude, longitude);
		}
	}

	public void setUserInfoBundle(Bundle userInfo, BKUserInfoCallback bkUserInfoCallback) {
		// Every failure path reports false once, to the explicit callback or otherwise to the
		// global callback.
		if (!checkInitialized()) {
			AppLogger.debug("BK validateContext failed");
			if (bkUserInfoCallback != null) {
				bkUserInfoCallback.onUserInfoUploaded(false);
			} else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
				QuadaVan.getBKInstance().getQuadaVanCallback().onUserInfoUploaded(false);
			}
			return;
		}

		if (!isBkAuthenticated()) {
			AppLogger.debug("BK not initialized/authenticated, ignoring user info update request:" + userInfo);
			if (bkUserInfoCallback != null) {
				bkUserInfoCallback.onUserInfoUploaded(false);
			} else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
				QuadaVan.getBKInstance().getQuadaVanCallback().onUserInfoUploaded(false);
			}
			return;
		}

		if (userInfo != null) {
			new UserInfoManager(context, userInfo, bkUserInfoCallback);
		} else {
			BKUtilLogger.showInfoLog("bk", "UserInfo bundle cannot be null");
			if (bkUserInfoCallback != null) {
				bkUserInfoCallback.onUserInfoUploaded(false);
			} else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
				QuadaVan.getBKInstance().getQuadaVanCallback().onUserInfoUploaded(false);
			}
		}
	}


	/**
	 * This method fetches user details by using keys
	 *
	 * @param keys
	 */
	public Map<String, Object> getUserDetails(Set<String> keys) {
		// Before a context is set, this returns an empty map rather than null.
		if (context == null) {
			BKUtilLogger.showErrorLog("bk", "BK not yet initialized");
			return new HashMap<>();
		}
		return BKEngine.getInstance().getUserFields(context, keys);
	}

	public String getUserId(Context context) {
		return PreferenceStore.getInstance(this.context).getString("User_Id", "");
	}

	/**
	 * This method is used to reset the QuadaVan SDK data
	 *
	 * @param context android context
	 */
	public void resetQuadaVanData(Context context) {
		// No initialization check is made here. The inbox files and the "QuadaVan" database
		// are deleted through the given context, which must not be null.
		File inboxPath = new File(InboxManager.getInboxPath(context));
		DismissActivityConfig.delete(inboxPath);
		context.deleteDatabase("QuadaVan");
	}

	/**
	 * This method is used to dispatch the analytics data
	 *
	 * @param getDeviceInfo    if true device info will be send
	 * @param dispatchCallBack this call back is used to return the result of dispatch request
	 */
	public void dispatchNow(Context context, boolean getDeviceInfo, BKDispatchCallback dispatchCallBack) {
		if (!checkInitialized()) {
			return;
		}
		// The auth-in-progress and new-user flags are cleared before the forced dispatch.
		BKEngine.getInstance().authInProgress = false;
		BKEngine.getInstance().isNewUser = false;
		AnalyticsEngine.getInstance(context).dispatch(dispatchCallBack, getDeviceInfo);
	}

	/**
	 * Sets the interval used for dispatching the analytics data.
	 *
	 * @param durationInSecs dispatch interval.
	 */
	public void setDispatchEventTime(long durationInSecs) {
		if (!checkInitialized()) {
			return;
		}
		AnalyticsEngine.getInstance(context).setDispatchInterval(durationInSecs);
	}


	/**
	 * Handles a received push notification payload.
	 *
	 * @param pushPayload bundle contains the push payload data
	 */
	public void handlePushNotification(Context context, Bundle pushPayload) {
		if (pushPayload == null) {
			BKUtilLogger.showErrorLog("bk", "Invalid parameters");
			return;
		}
		// A push can arrive before the SDK is initialized. The given context is stored only when
		// none is set yet, so an existing context is never replaced.
		if (this.context == null) {
			this.initContext(context);
		}
		BKUtilLogger.showInfoLog("bk_test", "pushpayload handlePushNotification:" + pushPayload);
		new PushNotificationHandler().handlePush(pushPayload, context);
		return;
	}


	/**
	 * Builds an enhanced push notification from the payload.
	 *
	 * @param pushPayload bundle contains the push payload data
	 * @param showNotify  whether the notification is shown
	 */
	public void buildEnhancedPushNotification(Context context, Bundle pushPayload, boolean showNotify) {
		BKEngine.getInstance().handlePushBundle(context, pushPayload, showNotify);
	}

	public void sendPushDetails(Context context, Map<String, Object> pushDetails, BKPushCompletionBlock completionBlock) {
		if (isBkAuthenticated()) {
			BKEngine.getInstance().sendPushDetails(context, pushDetails, completionBlock);
		} else {
			AppLogger.debug("Unable to send push details. BK is not authenticated yet.");
		}
	}

	/**
	 * Removes ads: the given view, or otherwise all ads of the given type.
	 *
	 * @param viewType - ad view to remove; can be null to remove by ad type.
	 * @param adType   - ACTIVITY_BANNER_AD, ACTIVITY_CUSTOM_AD or ACTIVITY_ANY.
	 */
	public void stopAds(View viewType, BKActivityTypes adType) {
		if (!checkInitialized()) {
			return;
		}
		if (viewType != null) {
			// A view that is not a BKBannerPagerView is logged but still passed to removeView.
			if (!(viewType instanceof BKBannerPagerView)) {
				BKUtilLogger.showErrorLog("bk", "Invalid View, should be the same view that upshot returned");
			}
			AdViewManager.removeView(viewType);
		} else if (adType == BKActivityTypes.ACTIVITY_BANNER_AD || adType == BKActivityTypes.ACTIVITY_CUSTOM_AD || adType == BKActivityTypes.ACTIVITY_ANY) {
			if (adType == BKActivityTypes.ACTIVITY_BANNER_AD) {
				AdViewManager.removeBannerAds();
			} else if (adType == BKActivityTypes.ACTIVITY_CUSTOM_AD) {
				AdViewManager.removeCustomAds();
			} else {
				AdViewManager.clearAll();
			}

		} else {
			BKUtilLogger.showErrorLog("bk", "Stop Ads : Invalid ad type, should be BKActivityTypes.ACTIVITY_BANNER_AD " +
					"or BKActivityTypes.ACTIVITY_CUSTOM_AD orBKActivityTypes.ACTIVITY_ANY");
		}
	}

	/**
	 * Call the method terminate the SDK.
	 *
	 * @param context
	 */
	public void terminate(Context context) {

		if (context == null) {
			BKUtilLogger.showErrorLog("bk", "Invalid parameters");
			return;
		}

		// Unlike getActivity, terminate does not accept a Service context.
		if (!(context instanceof Application) && !(context instanceof Activity)) {
			BKUtilLogger.showErrorLog("bk", "Invalid context");
			return;
		}

		// The order matters: analytics is shut down, tutorials and ads are removed, and only then
		// is analyticsEnabled cleared. After this, calls that check that flag log an error and
		// return.
		AnalyticsEngine.getInstance(context).shutdown();
		Intent intent = new Intent(BKBaseActivity.getRemoveTutorialAction(context));
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		localBroadcastManager.sendBroadcast(intent);
		stopAds(null, BKActivityTypes.ACTIVITY_ANY);
		BKEngine.getInstance().dispatchPending = false;
		BKEngine.getInstance().analyticsEnabled = false;
	}


	/**************************************
	 REWARDS API
	 *************************************/

	/**
	 * Method to get Rewards status Information
	 *
	 * @param listener The type BKRewardsResponseListener will be used to get rewards related information
	 */
	public void getRewardsStatusWithCompletionBlock(Context context, BKRewardsResponseListener listener) {
		getRewardsManager().fetchRewardsStatus(context, listener);
	}

	/**
	 * Method to get Reward Information for given program id
	 *
	 * @param rewardProgramId reward programid
	 * @param listener        The type BKRewardsResponseListener will be used to get rewards related information
	 */
	public void getRewardDetailsForProgramId(Context context, String rewardProgramId, BKRewardsResponseListener listener) {
		getRewardsManager().fetchRewardDetails(context, rewardProgramId, listener);
	}

	/**
	 * Method to get Reward history for given program id
	 *
	 * @param rewardProgramId Reward program id
	 * @param page            represent rewards history page number on the application
	 * @param listener        The type BKRewardsResponseListener will be used to get rewards related information
	 */
	public void getRewardHistoryForProgramId(Context context, String rewardProgramId, int page, BKRewardsResponseListener listener) {
		getRewardsManager().fetchRewardHistory(context, rewardProgramId, page, listener);
	}

	/**
	 * Method to redeem points for a rewards ..
	 *
	 * @param rewardProgramId reward program id
	 * @param point           redeem points
	 * @param redeemId        redeem id
	 * @param redeemType      redeem type
	 * @param listener        The type BKRewardsResponseListener will be used to get rewards related information
	 */
	public void redeemRewardsWithProgramId(Context context, String rewardProgramId, int point, int redeemId, String redeemType, BKRewardsResponseListener listener) {
		getRewardsManager().redeemReward(context, rewardProgramId, point, redeemId, redeemType, listener);
	}

}
