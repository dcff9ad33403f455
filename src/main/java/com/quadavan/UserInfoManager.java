/*
 * Collects user profile data from a Bundle, a location preference or an attribution map, turns it
 * into typed field rows in a local table, and later pushes unsynced rows to the server. Database
 * calls go through UserInfoOperations with a numeric request id, and the shared dbCallback
 * switches on that id to chain the next step: a replace (id 5) triggers a fetch of unsynced rows
 * (id 2), which are grouped per appuid, serialized into compact k/ft/v/t records and queued on
 * SyncQueue. A successful sync stamps upload times on those rows and then deletes other users'
 * rows. The current appuid, user state and dispatch count live on the shared BKEngine instance and
 * are read and written throughout.
 */
package com.quadavan;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationManagerCompat;

import com.quadavan.apirequests.AppUidQueue;
import com.quadavan.apirequests.SyncQueue;
import com.quadavan.callback.BKAuthCallback;
import com.quadavan.callback.BKUserInfoCallback;
import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.DatabaseObserver;
import com.quadavan.database.operations.UserInfoOperations;
import com.quadavan.userInfo.UserInfoValues;
import com.quadavan.utils.AccountValidator;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DateUtil;
import com.quadavan.utils.PreferenceStore;
import com.quadavan.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoManager implements DatabaseObserver{
	/**
	 * Set when prepareUserInfo sees a new appuid; it makes prepareUserInfo reinitialise the SDK at
	 * its end and is cleared right after.
	 */
	private boolean appUidChanged;
	/**
	 * Set when the appuid being replaced was empty; the next initialiseSdk issues one getUserInfo
	 * request (id 56565656) and clears it, with or without a network.
	 */
	private boolean appUidEmpty;
	/**
	 * Single callback for most database requests; the id argument is the request id passed with
	 * the query, and each case continues the chain for that request. Ids with no case are ignored.
	 */
	private final DatabaseCallback dbCallback = new DatabaseCallback() {
		@Override
		public void onResult(ArrayList<ContentValues> contentValues, byte errorCode, int id) {
			BKEngine quadaVanEngine = BKEngine.getInstance();
			switch (id) {
			// Unsynced rows fetched by fetchUserInfoFromDb; these are built into records and sent
			// to the server (sync true).
			case 2:
				if (contentValues != null && contentValues.size() > 0) {
					processUserInfoRecords(contentValues, true);
				} else {
					BKUtilLogger.showErrorLog("bk_test", "fetch failed");
				}
				break;
			// Reloads unsynced rows after an insert so they get uploaded.
			case 4:
				BKUtilLogger.showInfoLog("bk_test", "UserInfo getUpdatedValuesFromDB response insert :");
				fetchUserInfoFromDb();
				break;

			// Result of replaceUserInfo from uploadUserInfo: reports success to the per-call
			// callback, else to the global one, then starts the upload by fetching unsynced rows.
			case 5:
				if (userInfoCallback != null) {
					userInfoCallback.onUserInfoUploaded(true);

				} else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
					QuadaVan.getBKInstance().getQuadaVanCallback().onUserInfoUploaded(true);
				}
				fetchUserInfoFromDb();
				break;
			// Rows for one appuid from fetchUserInfoForAppUid; built with sync false, so they
			// reach the journeys engine but are not queued for upload.
			case 55:
				if (contentValues != null && contentValues.size() > 0) {
					processUserInfoRecords(contentValues, false);
				} else {
					BKUtilLogger.showErrorLog("bk_test", "fetch failed");
				}
				break;
			case 56565656:
				BKUtilLogger.showInfoLog("bk_test", "updated empty appUId with gievn appuid");
				break;
			case 565656:
				BKUtilLogger.showInfoLog("bk_test", "create table");
				break;
			case 5656:
				BKUtilLogger.showInfoLog("bk_test", "drop table");
				break;
			// Delete-state rows for one appuid; the last row's value wins, and with no rows the
			// engine's userState becomes 1.
			case 12121214:
				if (quadaVanEngine != null && contentValues != null) {
					int deleteUserState = 1;
					for (ContentValues cV : contentValues) {
						deleteUserState = cV.getAsInteger("deleteUserState");
					}
					quadaVanEngine.userState = deleteUserState;
				}
				break;
			// Each unsynced delete-user row is sent on its own through uploadUserInfoState.
			case 12121414:
				if (contentValues != null) {
					for (ContentValues cV : contentValues) {
						int deleteUserState = cV.getAsInteger("deleteUserState");
						String deleteUserAppUid = cV.getAsString("deleteUserAppUid");
						uploadUserInfoState(deleteUserAppUid, deleteUserState);
					}
				}
				break;

			// The dispatch count comes from the first row's data_opt only.
			case 121451214:
				if (quadaVanEngine != null && contentValues != null && contentValues.size() > 0) {
					quadaVanEngine.dispatchCount = contentValues.get(0).getAsInteger("data_opt");
				}
				break;

			// Latest-updated rows from fetchAppUid: the first non-null appuid is adopted and saved
			// under bkAppUid, then its delete state is loaded (id 12121214). If every row's appuid
			// is null, the current engine appUid is kept and still used for that lookup.
			case 121212:
				if (quadaVanEngine != null && contentValues != null) {
					String latestAppID = null;
					for (ContentValues cV : contentValues) {
						latestAppID = cV.getAsString("appuid");
						if (latestAppID != null) {
							break;
						}
					}
					if (latestAppID != null) {
						quadaVanEngine.appUid = latestAppID;
						if (context != null) {
							PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
							preferenceStore.putString("bkAppUid", BKEngine.getInstance().appUid);
						}
					}
					fetchUserStateForAppUid(quadaVanEngine.appUid);
				}
				break;
			}

		}
	};
	private Context context;
	private BKUserInfoCallback userInfoCallback;
	private UserInfoOperations dbOperations;
	/**
	 * Loads deleted users not yet synced; case 12121414 uploads each one.
	 */
	public void refreshUserStates() {
		fetchDeletedUserStates();
	}

	public UserInfoManager(Context context) {
		this.context = context;
		dbOperations = new UserInfoOperations(context);
	}

	/**
	 * Builds and stores profile data at construction. A null bundle returns before any field is
	 * set, leaving context, callback and dbOperations null. A JSONException from prepareUserInfo
	 * is printed, and the rest of that preparation does not run.
	 */
	UserInfoManager(Context context, final Bundle userInfo, BKUserInfoCallback userInfoCallback) {
		if (userInfo == null) {
			return;
		}
		this.context = context;
		this.userInfoCallback = userInfoCallback;
		dbOperations = new UserInfoOperations(context);
		try {
			prepareUserInfo(userInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	
	/**
	 * Reads the USER_Location preference as five semicolon-separated parts:
	 * latitude;longitude;city;state;country. For example, 1.5;2.5;A;B;C gives location {latitude
	 * 1.5, longitude 2.5, city A, state B, country C}. With an empty preference or fewer than five
	 * parts, the JSON stays empty and uploadUserInfo still runs with no rows.
	 */
	public void uploadLocation() throws JSONException {
		JSONObject userInfoJson = new JSONObject();
		try {

			JSONObject geoJson = new JSONObject();
			String locationString = PreferenceStore.getInstance(context).getString("USER_Location", "");
			if (!TextUtils.isEmpty(locationString)) {
				String[] splitValues = locationString.split(";");
				if (splitValues.length >= 5) {
					geoJson.put("latitude", Double.parseDouble(splitValues[0]));
					geoJson.put("longitude", Double.parseDouble(splitValues[1]));
					geoJson.put("city", splitValues[2]);
					geoJson.put("state", splitValues[3]);
					geoJson.put("country", splitValues[4]);
					userInfoJson.put("location", geoJson);
				}
			}
		} catch (IndexOutOfBoundsException e) {
		}
		uploadUserInfo(userInfoJson);
	}

	/**
	 * Request id 55 routes the result to processUserInfoRecords without server sync.
	 */
	public void fetchUserInfoForAppUid(String appUid) {
		dbOperations.getUserInfoByAppUid(appUid, 55, dbCallback);
	}

	private void persistUserInfoValues(String appUid, ArrayList<ContentValues> successList) {
		saveFieldValues(appUid, successList);
	}

	/**
	 * Groups rows into runs of equal appuid and builds records for each run in turn, so rows are
	 * expected in appuid order. For rows A, A, B the runs are [A, A] then [B]; for A, B, A there
	 * are three runs and A is built twice. The first row's appuid is read with get().toString(),
	 * so it must be non-null. A JSONException is logged and the loop goes on with the next row.
	 */
	public void processUserInfoRecords(ArrayList<ContentValues> contentValues, boolean sync) {
		ArrayList<ContentValues> cvList = new ArrayList<>();
		String dbaUserID = null;
		for (int i = 0; i < contentValues.size(); i++) {
			ContentValues cV = contentValues.get(i);
			try {
				if (dbaUserID == null) {
					dbaUserID = cV.get("appuid").toString();
				}
				String appIdFromDB = cV.getAsString("appuid");
				if (dbaUserID.equals(appIdFromDB)) {
					cvList.add(cV);
				} else {
					buildAndUploadRecords(cvList, dbaUserID, sync);
					cvList = new ArrayList<>();
					cvList.add(cV);
					dbaUserID = appIdFromDB;
				}
			} catch (JSONException e) {
				BKUtilLogger.showErrorLog("bk_test", "Exception", e);
			}
		}
		// The last run is never followed by a different appuid, so it is built here.
		if (cvList.size() > 0) {
			try {
				buildAndUploadRecords(cvList, dbaUserID, sync);
			} catch (JSONException e) {
				BKUtilLogger.showErrorLog("bk_test", "Exception", e);
			}
		}
	}

	/**
	 * Stores every entry except attributionSource as a field row of type 5 keyed by source and
	 * key; for example, source src and key campaign give src_campaign before normalizeKey. A null
	 * attributionSource yields null_campaign, since String.format prints null. Entries whose value
	 * is not a String fail the cast and are skipped. The database result is not inspected;
	 * unsynced rows are fetched afterwards either way.
	 */
	public void storeUserInfoMap(HashMap<String, Object> userInfo) {
		try {
			String attributionSource = (String) userInfo.get("attributionSource");
			ArrayList<ContentValues> userInfoList = new ArrayList<>();
			for (Map.Entry<String, Object> userInfoItem : userInfo.entrySet()) {
				String key = userInfoItem.getKey();
				if (key.equals("attributionSource")) {
					continue;
				}
				String value;
				try {
					value = (String) userInfoItem.getValue();
					String fieldKey = String.format("%1$s_%2$s", attributionSource, key);
					UserInfoValues fieldValue = new UserInfoValues(getDataType(value), 5, StringUtils.normalizeKey(fieldKey),
							value, DateUtil.currentTimeUtc().longValue(), 0, BKEngine.getInstance().appUid);
					userInfoList.add(fieldValue.toContentValues());
				} catch (Exception e2) {
				}
			}
			dbOperations.replaceUserInfo(5, userInfoList, new DatabaseCallback() {
				@Override
				public void onResult(ArrayList<ContentValues> con, byte b, int id) {
					fetchUserInfoFromDb();
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * Validates known bundle keys into a flat profile JSON with nested dateOfBirth, external_ids
	 * and others objects. It updates engine state for appuid, locale and dispatch count, then
	 * either stores the JSON for upload or reports false to a callback. The bundle must be
	 * non-null; the constructor checks this.
	 */
	private void prepareUserInfo(final Bundle bundle) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		putIntField(jsonObject, "age", bundle);
		putIntField(jsonObject, "gender", bundle);
		putIntField(jsonObject, "maritalStatus", bundle);
		putStringField(jsonObject, "email", bundle);
		putStringField(jsonObject, "firstName", bundle);
		putStringField(jsonObject, "lastName", bundle);
		putStringField(jsonObject, "middleName", bundle);
		putStringField(jsonObject, "userName", bundle);
		putStringField(jsonObject, "language", bundle);
		putStringField(jsonObject, "occupation", bundle);
		putStringField(jsonObject, "qualification", bundle);
		// A phone number is added only when StringUtils.isValidPhone accepts it.
		if ((bundle != null) && (bundle.containsKey("phone")) && (StringUtils.isValidPhone(bundle.getString("phone")))) {
			putStringField(jsonObject, "phone", bundle);
		}
		
		
		// Opt-in flags go through the default branch of putIntField, so any Integer is kept
		// without a range check.
		putIntField(jsonObject, "email_opt", bundle);
		putIntField(jsonObject, "push_opt", bundle);		
		putIntField(jsonObject, "sms_opt", bundle);
		putIntField(jsonObject, "ip_opt", bundle);
		
		// Carrier, notification permission, system locale and time zone come from the device, not
		// the bundle.
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager != null) {
			jsonObject.put("carrier", telManager.getNetworkOperatorName());
		}

		jsonObject.put("pushOptIn", (NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0));
		putStringField(jsonObject, "localeCode", bundle);
		Locale systemLocale = context.getResources().getConfiguration().locale;
		jsonObject.put("systemLocaleCode", systemLocale);
		jsonObject.put("localeLanguage", systemLocale.getLanguage());
		jsonObject.put("localeCountry", systemLocale.getCountry());
		putTimeZone(jsonObject);

		JSONObject dateOfBirthJson = new JSONObject();
		putIntField(dateOfBirthJson, "day", bundle);
		putIntField(dateOfBirthJson, "month", bundle);
		putIntField(dateOfBirthJson, "year", bundle);
		JSONObject externalIds = new JSONObject();

		// Push tokens are stored with the current UTC time beside them; buildAndUploadRecords
		// later needs both token and time to emit a token record.
		if (bundle.containsKey("gcm")) {
			String gcm = bundle.getString("gcm");
			if ((gcm != null) && (!gcm.isEmpty())) {
				JSONObject gcmTokenJson = new JSONObject();
				gcmTokenJson.put("token", gcm);
				gcmTokenJson.put("time", DateUtil.currentTimeUtc());
				externalIds.put("gcm", gcmTokenJson);
			}
		}
		if (bundle.containsKey("baidu")) {
			String baidu = bundle.getString("baidu");
			if ((baidu != null) && (!baidu.isEmpty())) {
				JSONObject baiduTokenJson = new JSONObject();
				baiduTokenJson.put("tokenBaidu", baidu);
				baiduTokenJson.put("time", DateUtil.currentTimeUtc());
				externalIds.put("baidu", baiduTokenJson);
			}
		}
		
		BKEngine quadaVanEngine = BKEngine.getInstance();
		// A different appuid switches the user: state is reset to 1, the new id is persisted, and
		// the badge and rule tables are cleared. The SDK is reinitialised at the end of this
		// method. A null appuid value becomes an empty string, which counts as a change unless the
		// current appuid is already empty.
		if (bundle.containsKey("appuid")) {
			String appuid = "";
			if (bundle.getString("appuid") != null) {
				appuid = bundle.getString("appuid");
			}
			String oldAppUid = quadaVanEngine.appUid;
			if ((appuid != null) && (!appuid.equals(oldAppUid))) {
				BKEngine.getInstance().userState = 1;
				appUidChanged = true;				
				quadaVanEngine.appUid = appuid ;
				if (context != null) {
					PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
					preferenceStore.putString("bkAppUid", BKEngine.getInstance().appUid);
				}
				if(oldAppUid.isEmpty()){
					appUidEmpty = true;
				}
				dbOperations.clearTable("Badges");
				dbOperations.clearTable("BKRuleEngine");
			}
		} else if (bundle.containsKey("localeCode")) {
			
			String localeCode = "";
			if (bundle.getString("localeCode") != null) {
				localeCode = bundle.getString("localeCode");
			}
			if(!TextUtils.isEmpty(localeCode)){
				BKEngine.getInstance().localeCode = localeCode;
				final String appUid = BKEngine.getInstance().appUid;
				final String localeValue = localeCode;
				new UserInfoOperations(context).getLocaleCode(appUid,-1, new DatabaseCallback() {
					
					@Override
					public void onResult(ArrayList<ContentValues> result, byte status, int queryId) {
						String localeCode = "";
						if (result != null && result.size()>0) {
							localeCode = result.get(0).getAsString("localeCode");
						}
						if(!localeValue.equals(localeCode))
						initialiseSdk(bundle);
					}
				});
			}
			
		}
		// data_opt takes the default branch, so any Integer is copied.
		putIntField(jsonObject, "data_opt", bundle);
		putStringField(externalIds, "appuid", bundle);
		putStringField(externalIds, "enterpriseuid", bundle);
		putStringField(externalIds, "facebook", bundle);
		putStringField(externalIds, "twitter", bundle);
		putStringField(externalIds, "foursquare", bundle);
		putStringField(externalIds, "pinterest", bundle);
		putStringField(externalIds, "instagramID", bundle);
		putStringField(externalIds, "googleplus", bundle);
		putStringField(externalIds, "linkedin", bundle);
		putStringField(externalIds, "advertisingid", bundle);
		putStringField(externalIds, "androidid", bundle);
		// Extra external ids are read only from a HashMap. Keys are normalized; entries with empty
		// values are skipped, and entries with non-String values fail the cast and are skipped.
		if (bundle.containsKey("otherExternalIDs")) {
			if (bundle.get("otherExternalIDs") instanceof HashMap) {
				HashMap otherExternalIDs = (HashMap) bundle.get("otherExternalIDs");
				Set set2 = otherExternalIDs.entrySet();
				Iterator iterator2 = set2.iterator();
				while (iterator2.hasNext()) {
					try {
						Map.Entry externalId = (Map.Entry) iterator2.next();
						putIfNotEmpty(externalIds, StringUtils.normalizeKey(externalId.getKey().toString()), (String) externalId.getValue());
					} catch (Exception e1) {
					}
				}
			}
		}
		JSONObject others = new JSONObject();
		if (bundle.containsKey("others")) {
			if (bundle.get("others") instanceof HashMap) {
				HashMap otherExternalIDs = (HashMap) bundle.get("others");
				StringUtils.flattenInto(otherExternalIDs, others);

			}
		}

		// Empty nested objects are left out so they do not become empty categories.
		if (others.length() > 0) {
			jsonObject.put("others", others);
		}
		if (externalIds.length() > 0) {
			jsonObject.put("external_ids", externalIds);
		}
		if (dateOfBirthJson.length() > 0) {
			jsonObject.put("dateOfBirth", dateOfBirthJson);
		}
		// A data_opt in the bundle overwrites the engine's dispatch count before the upload
		// decision below.
		if (bundle.containsKey("data_opt")) {
			int dispatchCount = bundle.getInt("data_opt");
			if (dispatchCount != quadaVanEngine.dispatchCount) {
				quadaVanEngine.dispatchCount = dispatchCount;
			}
		}
		BKUserInfoCallback quadaVanCallback = QuadaVan.getBKInstance().getQuadaVanCallback();
		// pushOptIn and the time-zone keys are always present, so the length check passes and
		// userState decides. The profile is uploaded when data_opt was given or the dispatch count
		// is 0. Otherwise false is reported, to the per-call callback if set, else to the global
		// one.
		if ((jsonObject.length() > 0) && (quadaVanEngine.userState == 1)) {
			if (bundle.containsKey("data_opt")) {
				uploadUserInfo(jsonObject);
			} else {
				if (quadaVanEngine.dispatchCount == 0) {
					uploadUserInfo(jsonObject);
				} else {
					if (userInfoCallback != null) {
						userInfoCallback.onUserInfoUploaded(false);
					} else if (quadaVanCallback != null) {
						quadaVanCallback.onUserInfoUploaded(false);
					}
				}
			}
		} else {
			if (userInfoCallback != null) {
				userInfoCallback.onUserInfoUploaded(false);
			} else if (quadaVanCallback != null) {
				quadaVanCallback.onUserInfoUploaded(false);
			}
		}
		// Reinitialisation happens last, after the upload decision for this profile; the flag is
		// cleared so a later call does not repeat it.
		if(appUidChanged){
			initialiseSdk(bundle);
			appUidChanged = false;
		}
	}

	private void fetchDeletedUserStates() {
		dbOperations.getUnsyncedDeleteUsers(12121414, dbCallback);
	}

	private void fetchUserInfoFromDb() {
		dbOperations.getUnsyncedUserInfo(2, dbCallback);
	}

	// Turns the profile JSON into user info rows (nested categories are added once each) and stores them
	private void uploadUserInfo(JSONObject userInfoJson) throws JSONException {
		ArrayList<ContentValues> cvList = new ArrayList<>();
		Iterator<String> keysIterator = userInfoJson.keys();
		boolean externalIdsAdded = false;
		boolean gcmAdded = false;
		boolean baiduAdded = false;
		boolean dateOfBirthAdded = false;
		boolean othersAdded = false;
		boolean locationAdded = false;
		// Any key holding a JSONObject triggers handling of all four categories at once; the flags
		// keep each category from being added again on later object-valued keys. Field types are:
		// location 1, external_ids 2, others 3, dateOfBirth 4, top-level fields 0.
		while (keysIterator.hasNext()) {
			String key = keysIterator.next();
			if (userInfoJson.get(key) instanceof JSONObject) {
				if (userInfoJson.has("external_ids")) {
					JSONObject category = userInfoJson.getJSONObject("external_ids");
					if (category.length() > 0 && !externalIdsAdded) {
						appendUserInfoRecords(category, 2, cvList);
						// gcm and baidu token objects are flattened into the same type-2 rows, so
						// their token, tokenBaidu and time keys sit beside the other external ids.
						if (category.has("gcm") && !gcmAdded) {
							appendUserInfoRecords(category.getJSONObject("gcm"), 2, cvList);
							gcmAdded = true;
						}
						if (category.has("baidu") && !baiduAdded) {
							appendUserInfoRecords(category.getJSONObject("baidu"), 2, cvList);
							baiduAdded = true;
						}
						externalIdsAdded = true;
					}
				}
				if (userInfoJson.has("others") && !othersAdded) {
					JSONObject category = userInfoJson.getJSONObject("others");
					if (category.length() > 0) {
						appendUserInfoRecords(category, 3, cvList);
						othersAdded = true;
					}
				}
				if (userInfoJson.has("dateOfBirth") && !dateOfBirthAdded) {
					JSONObject category = userInfoJson.getJSONObject("dateOfBirth");
					if (category.length() > 0) {
						appendUserInfoRecords(category, 4, cvList);
						dateOfBirthAdded = true;
					}
				}
				if (userInfoJson.has("location") && !locationAdded) {
					JSONObject category = userInfoJson.getJSONObject("location");
					if (category.length() > 0) {
						appendUserInfoRecords(category, 1, cvList);
						BKUtilLogger.showDebugLog("bk_test", "location content values:" + cvList);
						locationAdded = true;
					}
				}
				continue;
			}
			Object value = userInfoJson.get(key);
			// Empty strings and the literal text null are skipped. Numbers and booleans pass,
			// since equals against a String is false for them.
			if (!value.equals("") && !value.equals("null")) {
				Long updatedTime = DateUtil.currentTimeUtc();
				if (key.equalsIgnoreCase("firstname")) {
					BKUtilLogger.showErrorLog("bk_test", "name time : " + updatedTime);
				}
				UserInfoValues fieldValue = new UserInfoValues(getDataType(value), 0, key,
						value, updatedTime.longValue(), 0, BKEngine.getInstance().appUid);
				cvList.add(fieldValue.toContentValues());
			}
		}
		BKUtilLogger.showErrorLog("bk_test", "profile issue in empty in category : " + cvList);
		// Request id 5 routes the result to case 5 of dbCallback, which reports success and starts
		// the upload.
		dbOperations.replaceUserInfo(5, cvList, dbCallback);
	}

	
	/**
	 * Adds one row per key with the given field type. gcm and baidu keys are skipped because they
	 * hold nested objects that are appended separately. appuid is kept even when empty; other keys
	 * drop empty and null strings.
	 */
	private void appendUserInfoRecords(JSONObject category, int fieldType, List<ContentValues> cvList)
			throws JSONException {
		Iterator<String> keysIterator = category.keys();
		while (keysIterator.hasNext()) {
			String key = keysIterator.next();
			if ((key.equals("gcm")) || (key.equals("baidu"))) {
				continue;
			}
			Object value = category.get(key);
			if (key.equals("appuid")) {
				if (!(value == null)) {
					UserInfoValues fieldValue = new UserInfoValues(getDataType(value), fieldType, key,
							value, DateUtil.currentTimeUtc().longValue(), 0, BKEngine.getInstance().appUid);
					cvList.add(fieldValue.toContentValues());
				}
			} else {
				if (!(value.equals("")) && !value.equals("null")) {
					UserInfoValues fieldValue = new UserInfoValues(getDataType(value), fieldType, key,
							value, DateUtil.currentTimeUtc().longValue(), 0, BKEngine.getInstance().appUid);
					cvList.add(fieldValue.toContentValues());

				}
			}
		}
	}

	
	/**
	 * Codes are Integer 0, String 1, Boolean 3, and Float or Double 4; anything else, null
	 * included, is 2. A Long such as the token time from DateUtil.currentTimeUtc() gets 2, so
	 * buildRecordJson passes it unchanged.
	 */
	private int getDataType(Object value) {
		int dataType = 2;
		if (value != null) {
			if (value instanceof Integer) {
				dataType = 0;
			} else if (value instanceof String) {
				dataType = 1;

			} else if (value instanceof Boolean) {
				dataType = 3;

			} else if (value instanceof Float || value instanceof Double) {
				dataType = 4;
			}
		}
		return dataType;
	}

	
	private void putIfNotEmpty(JSONObject json, String key, String value) throws JSONException {
		if (TextUtils.isEmpty(value) == false) {
			json.put(key, value);
		}
	}

	
	/**
	 * Only Integer values are taken; other types and missing keys are ignored silently. Allowed
	 * ranges are: age at least 0, gender 0 to 3, maritalStatus 0 to 5, day 1 to 31, month 1 to 12,
	 * and year from 1900 to the current year. Out-of-range values are logged and left out; for
	 * example, year 1899 is rejected and 1900 is kept.
	 */
	private void putIntField(JSONObject json, String key, Bundle bundle)
			throws JSONException {
		if ((bundle.get(key) != null) && ((bundle.get(key) instanceof Integer))) {
			switch (key) {
			case "age":
				if (bundle.getInt("age") >= 0) {
					json.put("age", bundle.getInt("age"));
				} else {
					BKUtilLogger.showErrorLog("bk_test", "Not valid for key " + key);
				}
				break;
			case "gender":
				int gender = bundle.getInt("gender");
				if ((gender < 0) || (gender > 3)) {
					BKUtilLogger.showErrorLog("bk_test", "Not valid for key " + key);
				} else {
					json.put("gender", gender);
				}
				break;
			case "maritalStatus":
				int maritalStatus = bundle.getInt("maritalStatus");
				if ((maritalStatus < 0) || (maritalStatus > 5)) {
					BKUtilLogger.showErrorLog("bk_test", "Not valid for key " + key);
				} else {
					json.put("maritalStatus", maritalStatus);
				}
				break;
			case "day":
				if ((bundle.getInt("day") <= 0) || (bundle.getInt("day") > 31)) {
					BKUtilLogger.showErrorLog("bk_test", "Not valid for key " + key);
				} else {
					json.put("day", bundle.getInt("day"));
				}
				break;
			case "month":
				if ((bundle.getInt("month") <= 0) || (bundle.getInt("month") > 12)) {
					BKUtilLogger.showErrorLog("bk_test", "Not valid for key " + key);
				} else {
					json.put("month", bundle.getInt("month"));
				}
				break;
			case "year":
				// Calendar.get(1) reads Calendar.YEAR.
				if ((bundle.getInt("year") <= 1899) || (bundle.getInt("year") > Calendar.getInstance().get(1))) {
					BKUtilLogger.showErrorLog("bk_test", "Not valid for key " + key);
				} else {
					json.put("year", bundle.getInt("year"));
				}
				break;
			// Other keys, such as the opt-in flags and data_opt, are stored without a range check.
			default:
				json.put(key, bundle.getInt(key));
				break;

			}
		}
		
	}

	@SuppressLint("SimpleDateFormat")
	private void putTimeZone(JSONObject json) throws JSONException {
		SimpleDateFormat sdf = new SimpleDateFormat("z");
		TimeZone tz = TimeZone.getDefault();
		Date now = new Date();
		json.put("timeZone", tz.getID());
		json.put("timeZoneAbbreviation", sdf.format(now));
		json.put("timeZoneDaylight", tz.inDaylightTime(now) ? 1 : 0);
	}

	/**
	 * Stamps the upload time on each synced row, with one update per fieldKey for this appUID. All
	 * updates share one counter; after the last callback, rows of other users are deleted via
	 * fetchUserInfoForUid using the engine's current appUid. With an empty list no update runs, so
	 * that step does not happen.
	 */
	private void saveFieldValues(final String appUID, ArrayList<ContentValues> successList) {
		UserInfoValues fieldValue = new UserInfoValues(DateUtil.currentTimeUtc().longValue());
		ContentValues cv = fieldValue.toUploadTimeValues();
		final int count = successList.size();
		DatabaseCallback databaseCallback = new DatabaseCallback() {
			private int c = count;

			@Override
			public void onResult(ArrayList<ContentValues> result, byte status, int queryId) {
				c -= 1;
				if (c <= 0) {
					fetchUserInfoForUid(BKEngine.getInstance().appUid);
				}

			}
		};
		for (ContentValues successCV : successList) {
			String fieldKey = successCV.getAsString("fieldKey");

			dbOperations.updateUserInfo(fieldKey, appUID, -1, cv, databaseCallback);
		}
	}

	
	/**
	 * Only String values are taken. email must match Patterns.EMAIL_ADDRESS, and name fields may
	 * be at most 64 characters; failures are logged with the value and left out. Other string keys
	 * are copied unchanged.
	 */
	private void putStringField(JSONObject json, String key, Bundle bundle)
			throws JSONException {
		if ((bundle.containsKey(key)) && (bundle.get(key) != null) && ((bundle.get(key) instanceof String))) {
			String value = bundle.getString(key);
			switch (key) {
			case "email":
				if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
					json.put(key, value);
				} else {
					BKUtilLogger.showErrorLog("bk_test", "Not valid for key " + key + ", value :" + value);
				}
				break;
			case "firstName":
			case "lastName":
			case "userName":
			case "middleName":
				if (value.length() <= 64) {
					json.put(key, value);
				} else {
					BKUtilLogger.showErrorLog("bk_test", "Not valid for key " + key + ", value :" + value);
				}
				break;
			default:
				json.put(key, value);
				break;
			}
		}
	}


	/**
	 * Turns one appuid's rows into the record array. Type-2 rows keyed token, tokenBaidu or time
	 * are collected into gcm and baidu objects rather than separate records, and time goes into
	 * both. Every other row becomes one record, with any appuid field replaced by the group's
	 * appUid. A data_opt row also sets the engine's dispatch count.
	 */
	private void buildAndUploadRecords(ArrayList<ContentValues> cvList, final String appUid, boolean sync)
			throws JSONException {
		JSONArray userInfoParams = new JSONArray();
		JSONObject gcmTokenParams = new JSONObject();
		JSONObject baiTokenParams = new JSONObject();
		long gcmUpdatedTime = 0;
		long tokenBaidutime = 0;
		for (int i = 0; i < cvList.size(); i++) {
			ContentValues entry = cvList.get(i);
			int fieldType = entry.getAsInteger("fieldType");
			String fieldKey = entry.getAsString("fieldKey");
			int dataType = entry.getAsInteger("fieldDataType");
			String fieldData = entry.getAsString("fieldValue");
			Long updatedTime = entry.getAsLong("updatedTime");
			if (fieldKey.equalsIgnoreCase("data_opt")) {
				try {
					BKEngine.getInstance().dispatchCount = Integer.parseInt(fieldData);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if ((fieldType == 2) && (fieldKey.equals("time") || fieldKey.equals("token") || fieldKey.equals("tokenBaidu"))) {
				if (fieldKey.equals("token")) {
					putTypedValue(gcmTokenParams, fieldKey, fieldData, dataType);
					if (updatedTime > gcmUpdatedTime) {
						gcmUpdatedTime = updatedTime;
					}
				} else if (fieldKey.equals("tokenBaidu")) {
					putTypedValue(baiTokenParams, "token", fieldData, dataType);

					if (updatedTime > tokenBaidutime) {
						tokenBaidutime = updatedTime;
					}
				} else {
					putTypedValue(gcmTokenParams, fieldKey, fieldData, dataType);
					if (updatedTime > gcmUpdatedTime) {
						gcmUpdatedTime = updatedTime;
					}

					putTypedValue(baiTokenParams, fieldKey, fieldData, dataType);
					if (updatedTime > tokenBaidutime) {
						tokenBaidutime = updatedTime;
					}
				}

			} else {
				if (fieldKey.equalsIgnoreCase("appuid")) {
					fieldData = appUid;
				}
				JSONObject param = buildRecordJson(fieldKey, fieldData, dataType, fieldType, updatedTime);
				userInfoParams.put(param);
			}
		}
		// A token record is emitted only when the object has exactly two keys, token and time. For
		// example, token x with time 100 gives k token, ft 2, v {gcm: {token x, time 100}}, t 100;
		// a token without a time row yields nothing.
		if (gcmTokenParams.length() == 2) {
			JSONObject gcmParams = new JSONObject();
			gcmParams.put("gcm", gcmTokenParams);
			JSONObject param = buildRecordJson("token", gcmParams, 1, 2, gcmUpdatedTime);
			userInfoParams.put(param);
		}
		if (baiTokenParams.length() == 2) {
			JSONObject baiParams = new JSONObject();
			baiParams.put("baidu", baiTokenParams);
			JSONObject param = buildRecordJson("baidu", baiParams, 1, 2, tokenBaidutime);
			userInfoParams.put(param);
		}
		// With sync false the records only reach the journeys engine; with sync true they are also
		// queued for upload.
		if (userInfoParams.length() > 0) {
			if (sync) {
				uploadUserInfoJson(userInfoParams.toString(), appUid, cvList);
			}
			if (BKEngine.getInstance().journeysEngine != null) {
				BKEngine.getInstance().journeysEngine.sendRecords(userInfoParams.toString());
			}
		}
	}

	
	/**
	 * Integer and double types are parsed first, so a value that is not numeric throws
	 * NumberFormatException before anything is stored.
	 */
	private void putTypedValue(JSONObject json, String key, Object value, int dataType)
			throws JSONException {
		if (dataType == 0) {
			json.put(key, Integer.parseInt(value.toString()));
		} else if (dataType == 3) {
			json.put(key, Boolean.valueOf(value.toString()) ? 1 : 0);
		} else if (dataType == 4) {
			json.put(key, Double.parseDouble(value.toString()));
		}
		json.put(key, value);
	}

	
	/**
	 * Builds one record with short keys: k is the field key, ft the field type, v the value and t
	 * the update time. Values are parsed back from their stored text by data type: 0 as int, 3 as
	 * 1 or 0 from Boolean.valueOf, 4 as double; other types go in as given. For example, dataType
	 * 3 with text true gives v 1.
	 */
	private JSONObject buildRecordJson(String key, Object value, int dataType, int fieldType, long updatedtimem)
			throws JSONException {
		if (key.equalsIgnoreCase("firstname")) {
			BKUtilLogger.showErrorLog("bk_test", "firstname " + value + ",updatedTime :" + updatedtimem);
		}
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("k", key);
		jsonObject.put("ft", fieldType);
		if (dataType == 0) {
			jsonObject.put("v", Integer.parseInt(value.toString()));
		} else if (dataType == 3) {
			jsonObject.put("v", Boolean.valueOf(value.toString()) ? 1 : 0);
		} else if (dataType == 4) {
			jsonObject.put("v", Double.parseDouble(value.toString()));
		} else {
			jsonObject.put("v", value);
		}
		jsonObject.put("t", updatedtimem);
		return jsonObject;
	}

	/**
	 * Request id 12121214 routes the state to the engine's userState.
	 */
	void fetchUserStateForAppUid(String appUid) {
		dbOperations.getDeleteUserState(appUid, 12121214, dbCallback);
	}

	public void fetchUserInfo() {
		fetchUserInfoFromDb();
	}

	/**
	 * Loads the latest update times; case 121212 picks the appuid from them.
	 */
	void fetchAppUid() {
		dbOperations.getLatestUpdatedTimes(121212, dbCallback);
	}

	
	/**
	 * Queued only when the network is available; otherwise the state change is logged and not
	 * retried here.
	 */
	private void uploadUserInfoState(String appUid, int userState) {
		BKUtilLogger.showDebugLog("bk_test", "UserInfostate ==" + userState + "  ,appUid:" + appUid);

		if(AccountValidator.isNetworkAvailable(context)){
			try {
				AppUidQueue.enqueue(appUid,  userState, context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			BKUtilLogger.showErrorLog("bk_test", "server upload failed - no n/w while updating user info state");
		}

	}

	/**
	 * Deletes rows of users other than appUid; dbCallback has no case for this request id, so the
	 * result is not acted on.
	 */
	private void fetchUserInfoForUid(String appUid) {
		dbOperations.deleteOtherUsers(appUid, 121212312, dbCallback);
	}

	/**
	 * Queues the JSON on SyncQueue when the network is up. On success, the rows the queue hands
	 * back get their upload time stamped; on failure only the error message is logged.
	 */
	private void uploadUserInfoJson(String userInfoJson, final String appUid, final ArrayList<ContentValues> cvList) {
		BKUtilLogger.showDebugLog("bk_test", "UserInfo json ==" + userInfoJson + "  appUid:" + appUid);
		
		if(AccountValidator.isNetworkAvailable(context)){
			try {
				SyncQueue.enqueue(userInfoJson, appUid, context, cvList, new SyncQueue.SyncCallback() {
					@Override
					public void onResult(boolean success, ArrayList<ContentValues> cvList, String errorMsg) {
						if (success) {
							persistUserInfoValues(appUid, cvList);
						} else {
							BKUtilLogger.showErrorLog("bk_test", "user info error msg==" + errorMsg);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			BKUtilLogger.showErrorLog("bk_test", "server upload failed - no n/w");
		}

	
	}

	/**
	 * Clears badges, marks the engine uninitialised and re-runs QuadaVan initialisation with the
	 * bundle. bkApplicationID and bkApplicationOwnerID are filled from preferences when missing,
	 * which modifies the caller's bundle. Without a network, initialisation is skipped, but the
	 * empty-appuid step and the fetch of unsynced rows still run.
	 */
	private void initialiseSdk(final Bundle bundle){
		dbOperations.clearTable("Badges");
		BKEngine.initialized = false;
		if (!bundle.containsKey("bkApplicationID")) {
			bundle.putString("bkApplicationID",
					PreferenceStore.getInstance(context).getString("bkApplicationID", ""));
		}
		if (!bundle.containsKey("bkApplicationOwnerID")) {
			bundle.putString("bkApplicationOwnerID",
					PreferenceStore.getInstance(context).getString("bkApplicationOwnerID", ""));
		}
		if(AccountValidator.isNetworkAvailable(context)){
			QuadaVan.initialiseQuadaVan(context, bundle, new BKAuthCallback() {
				@Override
				public void onAuthenticationError(String message) {

					BKUtilLogger.showErrorLog("bk_test", "Update appUID Auth quadavan " + message);
				}

				@Override
				public void onAuthenticationSuccess() {
					// After successful auth, the sync queue's busy flag is reset before unsynced
					// rows are fetched for upload.
					if (appUidEmpty) {
						BKUtilLogger.showErrorLog("bk_test", "Appuid is empty");
						dbOperations.getUserInfo(56565656,
								BKEngine.getInstance().appUid, dbCallback);
						appUidEmpty = false;
					}
					BKUtilLogger.showErrorLog("bk_test", "Update appUID Auth quadavan success");
					SyncQueue.resetBusy();
					fetchUserInfoFromDb();
				}
			});
		} else {
			if (appUidEmpty) {
				BKUtilLogger.showErrorLog("bk_test", "Appuid is empty");
				dbOperations.getUserInfo(56565656,
						BKEngine.getInstance().appUid, dbCallback);
				appUidEmpty = false;
			}
			fetchUserInfoFromDb();
		}
	}
}
