/*
 * Builds the SDK's outgoing HTTP requests. Each public method picks one of three request
 * templates, sets an endpoint URL and often a request code, and appends endpoint-specific fields
 * to a shared list of signed common parameters. buildCommonParams is the common core: it gathers
 * app, owner, session, user and locale values from the base class and the BKEngine singleton, then
 * adds a timestamp and a signature over three ids chosen by that timestamp. Every template creates
 * an AuthRequest, whose canSend gate reads QuadaVan's authentication flag at send time, so only
 * the init and push amplification calls can go out before authentication. The requests are built
 * and returned here, not sent.
 */
package com.quadavan.apirequests;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Pair;

import com.quadavan.BKEngine;
import com.quadavan.BKProperties;
import com.quadavan.QuadaVan;
import com.quadavan.networking.NameValuePair;
import com.quadavan.networking.NetworkRequest;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DeviceInfo;
import com.quadavan.utils.DisplayUtil;
import com.quadavan.utils.PreferenceStore;
import com.quadavan.utils.SignatureUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests extends BaseRequests {

	/**
	 * Every template below instantiates this class, so this gate applies to every request
	 * ApiRequests returns.
	 */
	private static final class AuthRequest extends NetworkRequest {

		// Before authentication only the init and push amplification requests may be sent.
		@Override
		public boolean canSend() {
			boolean isEnabled;

			// The flag is read on each send rather than at build time, so a request built before
			// authentication becomes sendable once the flag turns true.
			if (!QuadaVan.getBKInstance().isBkAuthenticated()) {
				// A suffix match accepts the "user/init.json" URL from initUserRequest whatever
				// base buildUrl prepends.
				if (url != null && url.endsWith("init.json")) {
					isEnabled = true;
				} else if (url != null && url.endsWith("https://api.sdk-service.example/pushAmplification")) {
					isEnabled = true;
				} else {
					isEnabled = false;
				}
			} else {
				isEnabled = true;
			}

			return isEnabled;
		}
	}

	public ApiRequests(Context context) {
		super(context);
	}

	/**
	 * Form template with content type code 1, request method code 2 and a urlencoded Content-Type
	 * header; most builders start from it.
	 */
	private NetworkRequest newFormRequest() {

		AuthRequest request = new AuthRequest();
        request.setContentType(1);
        request.setRequestMethod(2);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        request.setHeaders(headers);

		return request;
	}
    /**
     * Multipart template: content type code 2, the same method code as the form template, and
     * headers carrying the fixed boundary "*****" plus keep-alive and no-cache. Only
     * uploadCrashLog uses it.
     */
    private NetworkRequest newMultipartRequest() {

        AuthRequest request = new AuthRequest();
        request.setContentType(2);
        request.setRequestMethod(2);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Connection", "Keep-Alive");
        headers.put("Cache-Control", "no-cache");
        headers.put("Content-Type", "multipart/form-data;boundary=" + "*****");

        request.setHeaders(headers);

        return request;
    }
	/**
	 * Identical to newFormRequest except for method code 0; only getImageRequest uses it.
	 */
	private NetworkRequest newFormGetRequest() {

		AuthRequest request = new AuthRequest();
        request.setContentType(1);
		request.setRequestMethod(0);

		HashMap<String, String> headers = new HashMap<>();
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		request.setHeaders(headers);

		return request;
	}

	/**
	 * Returns a new mutable list on each call, so callers may append or replace entries freely.
	 * Entry order is appId, ownerId, sdkVersion, appuid, sessionId, userId, localeCode, then the
	 * k, t, v and x fields.
	 */
	public List<NameValuePair> buildCommonParams(String userId) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new NameValuePair("appId", getAppId()));
        params.add(new NameValuePair("ownerId", getOwnerId()));
        params.add(new NameValuePair("sdkVersion", "1.6.1"));

		// A null argument falls back to the engine's stored appUid; any non-null value, even an
		// empty one, is kept.
		if (userId == null) {
			userId = BKEngine.getInstance().appUid;
		}

		// userState 0 overrides both cases and sends an empty appuid, which
		// getPushAmplificationDetails later tries to refill from preferences.
		if (BKEngine.getInstance().userState == 0) {
			userId = "";
		}
        params.add(new NameValuePair("appuid", userId));
        params.add(new NameValuePair("sessionId", getSessionId()));
        params.add(new NameValuePair("userId", getUserId()));
        params.add(new NameValuePair("localeCode", BKEngine.getInstance().localeCode));

		// Seconds since the epoch, cast to int. The same value is sent as "t" and fed to the
		// signature, so both must come from this single read.
		int timeStamp = (int) (System.currentTimeMillis() / 1000);
		// Chooses one of four id orderings from the timestamp: for t = 1001, 1001 % 4 = 1, so
		// values()[1] decides the order.
		int sequence = (int) (timeStamp % 4);

		BKProperties.BKPacketType sequenceName = BKProperties.BKPacketType.OWNERID_SESSIONID_USERID;
		// If BKPacketType had fewer than four constants the index would throw; the exception is
		// printed and the OWNERID_SESSIONID_USERID value set above stays.
		try {
			sequenceName = BKProperties.BKPacketType.values()[sequence];
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		String str;
		// Each named case joins three ids in its own order with no separator. Any other constant,
		// OWNERID_SESSIONID_USERID included, takes the default order of owner, session, user.
		switch (sequenceName) {
			case APPID_OWNERID_SESSIONID: {
				str = String.format("%1$s%2$s%3$s", getAppId(), getOwnerId(), getSessionId());
				break;
			}
			case OWNERID_APPID_USERID: {
				str = String.format("%1$s%2$s%3$s", getOwnerId(), getAppId(), getUserId());
				break;
			}
			case SESSIONID_USERID_APPID: {
				str = String.format("%1$s%2$s%3$s", getSessionId(), getUserId(), getAppId());
				break;
			}
			default: {
				str = String.format("%1$s%2$s%3$s", getOwnerId(), getSessionId(), getUserId());
			}
		}

		// The signature covers that joined string plus the timestamp. The chosen ordering is never
		// sent itself; only "t" is, and the same modulo on it yields the ordering.
		String v = SignatureUtil.sign(str, timeStamp);
        params.add(new NameValuePair("k", ""));
        params.add(new NameValuePair("t", String.valueOf(timeStamp)));
        params.add(new NameValuePair("v", v));
        params.add(new NameValuePair("x", "1"));


		return params;
	}

	/**
	 * Common parameters for the engine's own appUid, still subject to the userState rule.
	 */
	public List<NameValuePair> getDefaultParams() {

		return buildCommonParams(null);

	}

	/**
	 * Its URL ends in init.json, so AuthRequest lets it through before authentication.
	 * systemVersion is a JSON string repeating platform and device name next to the OS version;
	 * JSONObject.put may throw JSONException, which is declared here.
	 */
	public NetworkRequest initUserRequest() throws JSONException {

		NetworkRequest request = newFormRequest();
		request.setUrl(ApiEndpoints.buildUrl("user/init.json"));
		request.requestCode = 9001;

		List<NameValuePair> params = getDefaultParams();
        params.add(new NameValuePair("deviceName", DeviceInfo.getDeviceName()));
        params.add(new NameValuePair("platform", DeviceInfo.PLATFORM));
		String version = DeviceInfo.getOsVersion();
		JSONObject sysVersion = new JSONObject();
		sysVersion.put("platform", DeviceInfo.PLATFORM);
		sysVersion.put("version", version);
		sysVersion.put("deviceName", DeviceInfo.getDeviceName());
        params.add(new NameValuePair("systemVersion", sysVersion.toString()));

        params.add(new NameValuePair("appVersion", BKEngine.getInstance().appVersion));
        params.add(new NameValuePair("buildVersion", BKEngine.getInstance().buildVersion));
		request.setParams(params);

		BKUtilLogger
				.showDebugLog("bk_test", " Authentication request NVPS: " + params);

		return request;
	}

	/**
	 * Sends only the common parameters and leaves requestCode untouched.
	 */
	public NetworkRequest getUserDataRequest() {

		NetworkRequest request = newFormRequest();
		request.setUrl(ApiEndpoints.buildUrl("user/getUserData.json"));

		List<NameValuePair> params = getDefaultParams();
        request.setParams(params);

		BKUtilLogger.showDebugLog("bk_test",
				" UserInfo for sync NVPS::" + params.toString());

		return request;
	}

	/**
	 * The only builder on the method-0 template; mediaID is added as given.
	 */
	public NetworkRequest getImageRequest(String mediaID) {

		NetworkRequest request = newFormGetRequest();
		request.setUrl(ApiEndpoints.buildUrl("mediaLibrary/getImage.json"));

		List<NameValuePair> params = getDefaultParams();
		params.add(new NameValuePair("mediaId", mediaID));
		params.add(new NameValuePair("platform",DeviceInfo.PLATFORM));
		params.add(new NameValuePair("deviceName",DeviceInfo.getDeviceName()));
		request.setParams(params);

		BKUtilLogger.showDebugLog("bk_test", " GetMedia request NVPS: " + params);

		return request;
	}

	/**
	 * Signs with appUserId in place of the engine appUid when it is non-null. "v2" is sent as the
	 * literal string "true".
	 */
	public NetworkRequest updateUserInfo(String userData, String appUserId) {

		NetworkRequest request = newFormRequest();
		request.setUrl(ApiEndpoints.buildUrl("user/updateInfo.json"));

		List<NameValuePair> params = buildCommonParams(appUserId);

        params.add(new NameValuePair("data", userData));
        params.add(new NameValuePair("v2", "true"));
        request.setParams(params);

		BKUtilLogger.showDebugLog("bk_test", " UserInfo NVPS::" + params.toString());

		return request;
	}

    /**
     * The timestamp argument is sent under the name msgId.
     */
    public NetworkRequest getNotificationMessages(String timeStamp) {

		NetworkRequest request = newFormRequest();
		request.setUrl(ApiEndpoints.buildUrl("notification/GetNotification.json"));
		request.requestCode = 9005;

        List<NameValuePair> params = getDefaultParams();
        params.add(new NameValuePair("msgId", timeStamp));
        params.add(new NameValuePair("platform", DeviceInfo.PLATFORM));

        params.add(new NameValuePair("deviceName", DeviceInfo.getDeviceName()));
        request.setParams(params);

        BKUtilLogger.showDebugLog("bk_test", "  getNotificationMessages NVPS: " + params.toString());

		return request;
	}

    /**
     * Sends the fixed status "2" for the given message id.
     */
    public NetworkRequest setNotificationStatus(String messageId) {

        NetworkRequest request = newFormRequest();
        request.setUrl(ApiEndpoints.buildUrl("notification/SetNotificationStatus.json"));
        request.requestCode = 9004;

		List<NameValuePair> params = getDefaultParams();
        params.add(new NameValuePair("status", "2"));
        params.add(new NameValuePair("msgId", messageId));
        request.setParams(params);

        return request;
    }

	/**
	 * deviceName comes from the instance context while deviceType uses the passed context; the
	 * other reward builders follow the same split.
	 */
	public NetworkRequest getRewardRules(Context context, String programID) {
		NetworkRequest request = newFormRequest();
		request.setUrl(ApiEndpoints.buildUrl("reward/rules.json"));
		request.requestCode = 9010;

		List<NameValuePair> params = getDefaultParams();
		params.add(new NameValuePair("platform", DeviceInfo.PLATFORM));
		params.add(new NameValuePair("deviceName", DisplayUtil.getDeviceName(getContext())));
		params.add(new NameValuePair("deviceType", DisplayUtil.getDeviceType(context)));
		params.add(new NameValuePair("programId", programID));
		request.setParams(params);

		BKUtilLogger.showDebugLog("bk_test", "  Inbox NVPS: " + params.toString());
		return request;
	}

	/**
	 * Copies the common parameters into a map, adds a device JSON string and appVersion, and
	 * passes that map to setHeaders. When two entries share a name, the later put wins.
	 */
	public NetworkRequest uploadCrashLog(File file, String fileFieldName) {
		NetworkRequest request = newMultipartRequest();
		request.setUrl(ApiEndpoints.buildUrl("user/crashUpload.json"));
        request.setFile(file);
        request.setFileFieldName("file");

        List<NameValuePair> params = getDefaultParams();


        Map<String, String> body = new HashMap<>();
        for (NameValuePair pair : params)
            body.put(pair.first, pair.second);

        JSONObject postData = new JSONObject();
        // If a put throws, the exception is printed and whatever the JSON holds by then is still
        // stored as "device". Both deviceName and model are filled from getDeviceName.
        try {postData.put("deviceName", DeviceInfo.getDeviceName());
            postData.put("model", DeviceInfo.getDeviceName());
            postData.put("manufacture", DeviceInfo.getManufacturer());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        body.put("device", postData.toString());

        body.put("appVersion", BKEngine.getInstance().appVersion);

        request.setHeaders((Map)body);
        BKUtilLogger.showDebugLog("bk_test", "  crash log NVPS: " + body);

		return request;
	}
    /**
     * enableUser is sent as its decimal string.
     */
    public NetworkRequest deleteUser(int enableUser) {
        NetworkRequest request = newFormRequest();
        request.setUrl(ApiEndpoints.buildUrl(ApiEndpoints.deleteUserPath));
        request.requestCode = 9006;

        List<NameValuePair> params = getDefaultParams();
        params.add(new NameValuePair("deviceName", DeviceInfo.getDeviceName()));
        params.add(new NameValuePair("platform", DeviceInfo.PLATFORM));
        params.add(new NameValuePair("enableUser", String.valueOf(enableUser)));

        request.setParams(params);

        BKUtilLogger.showDebugLog("bk_test", " deleteUserRequest NVPS: " + params);

        return request;
    }
	/**
	 * Only the common parameters plus platform, deviceName and deviceType; no program id.
	 */
	public NetworkRequest getRewardStatus(Context context) {
		NetworkRequest request = newFormRequest();
		request.setUrl(ApiEndpoints.buildUrl("reward/status.json"));
		request.requestCode = 9008;

		List<NameValuePair> params = getDefaultParams();
		params.add(new NameValuePair("platform", DeviceInfo.PLATFORM));
		params.add(new NameValuePair("deviceName", DisplayUtil.getDeviceName(getContext())));
		params.add(new NameValuePair("deviceType", DisplayUtil.getDeviceType(context)));


		request.setParams(params);

		BKUtilLogger.showDebugLog("bk_test", "getRewardStatusParams NVPS: " + params.toString());

		return request;
	}
	/**
	 * ttype is sent as its decimal string alongside the program id.
	 */
	public NetworkRequest getRewardHistory(Context context, String programID, int ttype) {
		NetworkRequest request = newFormRequest();
		request.setUrl(ApiEndpoints.buildUrl("reward/history.json"));
		request.requestCode = 9009;

		List<NameValuePair> params = getDefaultParams();
		params.add(new NameValuePair("platform", DeviceInfo.PLATFORM));
		params.add(new NameValuePair("deviceName", DisplayUtil.getDeviceName(getContext())));
		params.add(new NameValuePair("deviceType", DisplayUtil.getDeviceType(context)));
		params.add(new NameValuePair("programId", programID));
		params.add(new NameValuePair("ttype", String.valueOf(ttype)));

		request.setParams(params);

		BKUtilLogger.showDebugLog("bk_test", "  Inbox NVPS: " + params.toString());
		return request;
	}
	/**
	 * Both amounts are sent as decimal strings and tag is passed through unchanged.
	 */
	public NetworkRequest redeemReward(Context context, String programID, int transactionValue, int redeemValue, String tag) {
		NetworkRequest request = newFormRequest();
		request.setUrl(ApiEndpoints.buildUrl("reward/redeem.json"));
		request.requestCode = 9011;

		List<NameValuePair> params = getDefaultParams();
		params.add(new NameValuePair("platform", DeviceInfo.PLATFORM));
		params.add(new NameValuePair("deviceName", DisplayUtil.getDeviceName(getContext())));
		params.add(new NameValuePair("deviceType", DisplayUtil.getDeviceType(context)));
		params.add(new NameValuePair("programId", programID));
		params.add(new NameValuePair("transactionValue", String.valueOf(transactionValue)));
		params.add(new NameValuePair("redeemValue", String.valueOf(redeemValue)));
		params.add(new NameValuePair("tag", tag));

		request.setParams(params);
		BKUtilLogger.showDebugLog("bk_test", "  Inbox NVPS: " + params.toString());
		return request;
	}

	public NetworkRequest getInbox(Context context, String localCode) {

		NetworkRequest request = newFormRequest();
		request.setUrl(ApiEndpoints.buildUrl("notification/getInbox.json"));
		request.requestCode = 9003;

        List<NameValuePair> params = getDefaultParams();
        // msgId is fixed at "0" for the inbox request.
        params.add(new NameValuePair("msgId", "0"));
        params.add(new NameValuePair("platform", DeviceInfo.PLATFORM));
        params.add(new NameValuePair("deviceName", DisplayUtil.getDeviceName(getContext())));

        // Adds a second localeCode entry after the one from buildCommonParams, so the list carries
        // both values.
        params.add(new NameValuePair("localeCode", localCode));

        params.add(new NameValuePair("deviceType", DisplayUtil.getDeviceType(context)));
		// The aspect ratio is derived from the screen size in width (point.x), height (point.y)
		// order.
		Point point = DisplayUtil.getScreenSize(context);
        params.add(new NameValuePair("deviceRatio", DisplayUtil.getAspectRatio(point.x, point.y)));

        request.setParams(params);

        BKUtilLogger.showDebugLog("bk_test", "  Inbox NVPS: " + params.toString());

		return request;
	}

	/**
	 * The URL is absolute rather than built by buildUrl, matching the exact string AuthRequest
	 * allows before authentication. isNewActivity is sent as "isUpdate" with the value "true" or
	 * "false".
	 */
	public NetworkRequest getPushAmplificationDetails(Context context, String response, boolean isNewActivity){
		NetworkRequest request = newFormRequest();
		request.setUrl("https://api.sdk-service.example/pushAmplification");
		request.requestCode = 9007;

		List<NameValuePair> params = getDefaultParams();

		params.add(new NameValuePair("platform", DeviceInfo.PLATFORM));
		params.add(new NameValuePair("deviceName", DisplayUtil.getDeviceName(getContext())));
		params.add(new NameValuePair("isUpdate", String.valueOf(isNewActivity)));


		// if appuid is empty, take it from prefs instead.
		for(int i=params.size()-1;i>=0;i--){
			// Scans from the end for the single appuid entry that buildCommonParams adds, and
			// stops at it.
			Pair pair = params.get(i);
			if(pair.first == "appuid"){

				// An empty appuid is replaced by the stored "bkAppUid", defaulting to "", so at
				// worst it stays empty. Any exception from the store is swallowed, leaving the
				// original entry.
				if(TextUtils.isEmpty((CharSequence) pair.second)){
					BKUtilLogger.showDebugLog("bk_test", "  getPushAmplificationDetails NVPS: " + params.toString());
					try {
						String appUID = PreferenceStore.getInstance(getContext()).getString("bkAppUid", "");
						BKUtilLogger.showDebugLog("bk_test", "  getPushAmplificationDetails appuid: " + appUID);

						// Replacing the entry in place keeps its position in the parameter order.
						params.set(i,new NameValuePair("appuid", appUID));
					}catch (Exception e){

					}
				}
				break;
			}
		}

		// messageIds is added only when response is neither null nor empty.
		if (!TextUtils.isEmpty(response)) {
			params.add(new NameValuePair("messageIds", response));
		}

		request.setParams(params);
		return  request;
	}

	/**
	 * getActivityRequest and getActivity both delegate to the same builder and return identical
	 * requests for identical arguments.
	 */
	public NetworkRequest getActivityRequest(String participationType, String segmentName, String campaignId, String activityId){
		return buildGetActivityRequest(participationType, segmentName, campaignId, activityId);
	}

	public NetworkRequest getActivity(String participationType, String segmentName, String campaignId, String activityId){
		return buildGetActivityRequest(participationType, segmentName, campaignId, activityId);
	}

	private NetworkRequest buildGetActivityRequest(String participationType, String segmentName, String campaignId, String activityId){
		NetworkRequest request = newFormRequest();



		request.setUrl(ApiEndpoints.buildUrl("activity/getActivity.json"));
		request.requestCode = 9002;


		List<NameValuePair> params = getDefaultParams();

		params.add(new NameValuePair("campaignId", campaignId));
		params.add(new NameValuePair("activityId", activityId));
		params.add(new NameValuePair("platform", DeviceInfo.PLATFORM));

		params.add(new NameValuePair("deviceName", DisplayUtil.getDeviceName(getContext())));


		// activityType and tag are optional and added only when non-empty.
		if (!TextUtils.isEmpty(participationType)) {
			params.add(new NameValuePair("activityType", participationType));
		}

		if (!TextUtils.isEmpty(segmentName)) {
			// Checked before trimming, so "  vip " is sent as "vip", and a segment of only spaces
			// passes the check and sends an empty tag.
			params.add(new NameValuePair("tag", segmentName.trim()));
		}
		request.setParams(params);

		BKUtilLogger.showDebugLog("bk_test", " GetActivity: " + params);
		return request;

	}

	/**
	 * Same endpoint, request code and parameters as buildGetActivityRequest; only the log label
	 * differs.
	 */
	public NetworkRequest getTriviaActivity(String participationType, String segmentName, String campaignId, String activityId) {
		NetworkRequest request = newFormRequest();
		request.setUrl(ApiEndpoints.buildUrl("activity/getActivity.json"));
		request.requestCode = 9002;


		List<NameValuePair> params = getDefaultParams();
        params.add(new NameValuePair("campaignId", campaignId));
        params.add(new NameValuePair("activityId", activityId));
        params.add(new NameValuePair("platform", DeviceInfo.PLATFORM));
		params.add(new NameValuePair("deviceName", DisplayUtil.getDeviceName(getContext())));
		if (!TextUtils.isEmpty(participationType)) {
			params.add(new NameValuePair("activityType", participationType));
		}

		if (!TextUtils.isEmpty(segmentName)) {
            params.add(new NameValuePair("tag", segmentName.trim()));
		}
        request.setParams(params);

		BKUtilLogger.showDebugLog("bk_test", " GetActivity for Trivia NVPS: " + params);
		return request;
	}

	public NetworkRequest setActivityResponse(String activityResponses, String sessionId) {

		NetworkRequest request = newFormRequest();
		request.setUrl(ApiEndpoints.buildUrl("Activity/SetActivityResponse.json"));

		List<NameValuePair> params = getDefaultParams();
		// The passed sessionId replaces the common sessionId entry in place instead of adding a
		// second one; the scan stops at the single match.
		for(int i=params.size()-1;i>=0;i--){
			Pair pair = params.get(i);
			if(pair.first == "sessionId"){
				params.set(i,new NameValuePair("sessionId", sessionId));
				break;
			}
		}
        params.add(new NameValuePair("deviceName", DeviceInfo.getDeviceName()));
        params.add(new NameValuePair("data", activityResponses));
        request.setParams(params);

		BKUtilLogger.showDebugLog("bk_test", " SetActivity NVPS: " + params);

		return request;
	}

	public NetworkRequest setEventStatus(String events, String eventToAppend, boolean shouldAppend) {
		NetworkRequest request = newFormRequest();
        // The URL comes from getEventStatusUrl rather than buildUrl.
        request.setUrl(ApiEndpoints.getEventStatusUrl());

        List<NameValuePair> params = getDefaultParams();
        // state is "1" when shouldAppend is true, otherwise "0".
        params.add(new NameValuePair("state", String.valueOf(shouldAppend ? 1 : 0)));
        params.add(new NameValuePair("data", events));
        BKUtilLogger.showDebugLog("bk_test", " Event status " + (shouldAppend?1: 0));
        request.setParams(params);

		BKUtilLogger.showDebugLog("bk_test", " Events status NVPS: " + params);
		return request;
	}

	public NetworkRequest sendData(Context context, JSONObject data) {


		NetworkRequest request = newFormRequest();

		request.setUrl(ApiEndpoints.buildUrl(ApiEndpoints.sendDataPath));
		// Request code 173, unlike the 9000-range codes set elsewhere in this class.
		request.requestCode = 173;

		List<NameValuePair> params = getDefaultParams();
        params.add(new NameValuePair("platform", DeviceInfo.PLATFORM));
		params.add(new NameValuePair("deviceName", DisplayUtil.getDeviceName(getContext())));

        // data is serialized with toString, so a null data throws NullPointerException here.
        params.add(new NameValuePair("data", data.toString()));
        request.setParams(params);

		return request;
	}
}
