/*
 * Looks up campaign activities, picks one unread activity for the current app, builds its display
 * model from the activity's downloaded files, and shows it either as an in-place banner view or as
 * a separate screen. A fetch goes through ActivityCompleter, and its result arrives on the
 * listener. When activities exist, an ActivityLoadTask selects one off the main thread, then
 * prepares and shows it in onPostExecute. The engine singleton's recentEvents, pendingFilters and
 * shownActivityKeys sets are shared state. A selected non-banner key in recentEvents makes later
 * non-banner requests end with status 3 for as long as it stays there. The inbox constructor skips
 * selection and prepares and shows one given item at once.
 */
package com.quadavan.activitymanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quadavan.BKEngine;
import com.quadavan.BKProperties;
import com.quadavan.QuadaVan;
import com.quadavan.activity.ActivityLayoutUtils;
import com.quadavan.activity.ads.BKBannerPagerView;
import com.quadavan.activity.ads.BKInterstitialAdActivity;
import com.quadavan.activity.customactivity.BKCustomWebActivity;
import com.quadavan.activity.minigames.BKMiniGamesWebActivity;
import com.quadavan.activity.opinionpoll.charting.ChartMath;
import com.quadavan.activitymanager.pojo.ActivityInfo;
import com.quadavan.core.util.BundleParser;
import com.quadavan.core.util.ConnectivityChecker;
import com.quadavan.core.util.StreamUtils;
import com.quadavan.database.DatabaseObserver;
import com.quadavan.inbox.InboxListener;
import com.quadavan.inbox.InboxManager;
import com.quadavan.inbox.pojos.InboxItem;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DateUtil;
import com.quadavan.utils.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * Presents campaign activities. Non-banner activities are tracked by key in the engine's
 * recentEvents while on screen, so only one is presented at a time; badges requested
 * meanwhile are queued in pendingFilters.
 */
public class ActivityPresenter implements DatabaseObserver {

    /**
     * Receives the ActivityCompleter result for both fetch methods. An available list is handed to
     * a new ActivityLoadTask. Otherwise error -1 goes to the engine's activityCallback, or to the
     * QuadaVan callback only when that one is null, so at most one of them is notified.
     */
    private final ActivityReceiver listener = new ActivityReceiver() {
        @Override
        public void onActivityReceived(boolean actAvail, ArrayList<ContentValues> activities) {
            BKUtilLogger.showInfoLog("bk_test", "onActivityReceived:" + actAvail);
            if (actAvail) {
                new ActivityLoadTask(activities).execute();
            } else {
                if (BKEngine.getInstance().activityCallback != null) {
                    BKUtilLogger.showErrorLog("bk_test", "Activity Not Found");
                    BKEngine.getInstance().activityCallback.onActivityError(-1);
                } else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
                    QuadaVan.getBKInstance().getQuadaVanCallback().onActivityError(-1);
                }
            }
        }
    };
    /**
     * Used to build file paths, check connectivity and storage permission, and start screens.
     * Because intents get FLAG_ACTIVITY_NEW_TASK, a non-Activity context can start them.
     */
    private final Context context;
    /**
     * Written only by prepareActivityData. It stays null when that method returns early or throws.
     */
    private ActivityModel activityData;
    /**
     * Chosen by getSelectedActivity, or built from an inbox item. showActivity and onPostExecute
     * read its type and keys.
     */
    private ActivityInfo selectedActivity;
    /**
     * Set only by the inbox constructor. With the other constructor it is null and showActivity
     * skips it.
     */
    private InboxListener inboxCallback;

    /**
     * Used for fetch requests. selectedActivity stays unset until a selection succeeds.
     */
    public ActivityPresenter(Context context) {
        this.context = context;
    }

    // Returns 0 when already read, 1 when selected, 2 when none found, 3 when another activity is being presented.
    private int getSelectedActivity(ArrayList<ContentValues> list) {
        // status keeps 0 only when this app has unread rows but pickUnreadActivity returns null.
        // That happens when every candidate was filtered out, queued or on screen, or the drawn
        // one had expired.
        int status = 0;
        ArrayList<ContentValues> listByAppId = new ArrayList<ContentValues>();
        // An empty list goes straight to status 2, which the task reports as error -1.
        if (list.size() > 0) {
            for (ContentValues contentValues : list) {
                // A row qualifies only when ActStatus is "0" and its appuid equals the engine's
                // appUid. Rows for other apps count as not unread.
                if (contentValues.get("ActStatus").toString().equals("0") && contentValues.get("appuid").toString().equals(BKEngine.getInstance().appUid)) {
                    listByAppId.add(contentValues);
                }
            }
            // Rows exist but none is unread for this app, so this is reported as already read (0,
            // error -2) rather than as not found.
            if (list.size() > 0 && listByAppId.size() == 0) {
                BKUtilLogger.devD("BK Badges Test getSelectedActivity return : " + 0 + " : Activity Already read 111");
                return 0;
            }
            if (listByAppId.size() > 0) {
                // Gets a random eligible row, or null when none passes the session, queue,
                // presentation or expiry checks.
                ContentValues readnow = pickUnreadActivity(listByAppId);
                if (readnow != null) {

                    // Any key in recentEvents blocks every non-banner request with
                    // status 3. Banners skip this check and are never added to the set.
                    int pendingBadges = BKEngine.getInstance().recentEvents.size();
                    // The row is converted first, because its type decides whether the
                    // one-at-a-time gate applies.
                    ActivityInfo actInfo = ActivityLayoutUtils.toActivityInfo(readnow);
                    BKActivityTypes activityType = actInfo.getActivityType();
                    // Banner types skip the gate entirely, so a banner can be selected while
                    // another activity is on screen.
                    if (!ActivityKeyBuilder.isBannerActivity(activityType)) {
                        if (pendingBadges > 0) {
                            // Only badges are kept for later. Their key is added to
                            // pendingFilters, which also stops pickUnreadActivity from drawing
                            // that badge again while it stays queued.
                            if (activityType == BKActivityTypes.ACTIVITY_BADGES) {
                                String actKey = ActivityKeyBuilder.buildKey(actInfo.getActivityId(), actInfo.getCampaignId());
                                BKEngine.getInstance().pendingFilters.add(actKey);
                                // A new HashSet snapshot of pendingFilters is what gets stored, so
                                // later changes to the live set do not touch the stored object.
                                final HashSet<String> badgesSet = new HashSet<String>(BKEngine.getInstance().pendingFilters);
                                PreferenceStore.getInstance(context).putStringSet("PendingBadges", badgesSet);

                            } else {
                                // Other blocked types are only logged. onPostExecute has no branch
                                // for status 3, so the caller receives no callback for them.
                                BKUtilLogger.showDebugLog("bk_test",
                                        "One activity is in presentation mode, and this requested activity is not a Badge to queue." + BKActivityTypes.toString(activityType.getValue()));

                            }
                            return 3; // Activity exists but another one is being presented
                        }
                    }
                    // Assigned on the background thread. onPostExecute reads it after
                    // doInBackground returns.
                    selectedActivity = actInfo;
                    if (!ActivityKeyBuilder.isBannerActivity(activityType)) {
                        // The key enters recentEvents before anything is shown, which starts
                        // presentation mode for later requests. Banners never add a key.
                        String actKey = ActivityKeyBuilder.buildKey(selectedActivity.getActivityId(), selectedActivity.getCampaignId());
                        BKEngine.getInstance().recentEvents.add(actKey);
                    }
                    return 1;  // Activity available & selected.
                } else {
                    // Reached when pickUnreadActivity returned null. This falls through to the
                    // final return.
                    status = 0;
                    BKUtilLogger.devD("BK Badges Test getSelectedActivity return : " + status + " : Activity Already read");
                    // status 0: Activity already read
                }
            } else {
                BKUtilLogger.devD("BK Badges Test getSelectedActivity return : " + 2 + " : 111 Activity not found");
                return 2;
            }
        } else {
            BKUtilLogger.devD("BK Badges Test getSelectedActivity return : " + 2 + " : 222 Activity not found");
            return 2; // status 2: No activity found
        }
        return status;

    }

    /**
     * Passes the numeric type value as a string. Selection then continues in the listener once
     * ActivityCompleter responds.
     */
    public void fetchActivityByType(BKActivityTypes activityType, String campaignId) {
        ActivityCompleter activityCompleter = new ActivityCompleter(context, listener);
        activityCompleter.fetchByType(String.valueOf(activityType.getValue()), campaignId);
    }

    /**
     * Same flow as fetchActivityByType, filtered only by campaign.
     */
    public void fetchActivity(String campaignId) {
        new ActivityCompleter(context, listener).fetchByCampaign(campaignId);
    }

    /**
     * Wraps the data as {activityType, data} and parses it with ActivityModelParser. For in-app
     * message, tutorial, badge, the three ad types and trivia, data is the JSON file in the
     * activity's directory plus ids and paths. Other types use the activityInfo JSON with ids
     * added. Any early return or caught exception leaves activityData null. It is called from the
     * inbox constructor and from onPostExecute, which AsyncTask runs on the main thread, and it
     * may sleep while waiting for a lock file.
     */
    private void prepareActivityData(String activityInfo, String activityId, String activityType, String campaignId, String messageId, int allUsers, final String jid, final String jeId) {
        // Cleared first, so a failed preparation cannot leave an earlier activity's model to be
        // shown.
        activityData = null;
        try {
            JSONObject object = new JSONObject();
            // activityInfo must be JSON object text. Otherwise the JSONException is caught and
            // activityData stays null.
            JSONObject jsonObject = new JSONObject(activityInfo);
            jsonObject.put("id", activityId);
            jsonObject.put("campaignId", campaignId);
            jsonObject.put("messageId", messageId);
            jsonObject.put("allUsersFlag", allUsers);
            jsonObject.put("jid", jid);
            jsonObject.put("jeId", jeId);
            object.put("activityType", activityType);
            // A non-numeric activityType throws NumberFormatException here, which the outer catch
            // absorbs.
            if (Integer.parseInt(activityType) == BKActivityTypes.ACTIVITY_IN_APP_MESSAGE.getValue()) {
                JSONObject mJsonObject;
                String fileName = InboxManager.getFileName(jsonObject.getString("filename"));
                // The lock file sits beside the activity directory, named as the directory path
                // plus ".zip.lock".
                String mLockFilePath = InboxManager.getActivityDirPath(context, fileName) + ".zip.lock";
                File mActLockFile = new File(mLockFilePath);
                long mStartTime = System.currentTimeMillis();
                // Polling every 200 ms against a 2000 ms limit allows about 10 sleeps. After that
                // the code goes on anyway, and the file-exists check below decides.
                long timeout = 2000;

                // Wait a little while the zip is still being downloaded or extracted
                while (mActLockFile.exists()) {
                    BKUtilLogger.showDebugLog("bk_test", "zip file is downloading or extracting... :" + mActLockFile.getAbsolutePath());
                    SystemClock.sleep(200);
                    if (System.currentTimeMillis() - mStartTime >= timeout) {
                        BKUtilLogger.showErrorLog("bk_test", "zip file not downloaded or not extracted yet:" + mActLockFile.getAbsolutePath());
                        break;
                    }
                }

                // The same directory path as the lock file, without the suffix.
                String actDirPath = InboxManager.getActivityDirPath(context, fileName);
                final String mfilePath = actDirPath + File.separator + "inAppMessages.txt";
                final File mfile = new File(mfilePath);
                BKUtilLogger.showDebugLog("bk_test", "IAM activity data filepath:" + mfile.getAbsolutePath());
                if (!mfile.exists()) {
                    BKUtilLogger.showErrorLog("bk_test", "IAM File doesn't exists");
                    return;
                }

                // A null parse result ends preparation with activityData null.
                mJsonObject = BundleParser.toJson(StreamUtils.readString(new FileInputStream(mfile)));
                if (mJsonObject == null) {
                    BKUtilLogger.showDebugLog("bk_test", "IAM activity data from file:" + mJsonObject);
                    return;
                } else {
                    BKUtilLogger.showDebugLog("bk_test", "IAM activity data from file:" + mJsonObject);
                }
                // getString makes inboxVariables mandatory for in-app messages: a missing key
                // throws and is caught. localizedVariables uses optString and becomes "" when
                // absent.
                mJsonObject.put("inboxVariables", jsonObject.getString("inboxVariables"));
                mJsonObject.put("localizedVariables", jsonObject.optString("localizedVariables"));
                mJsonObject.put("campaignId", campaignId);
                mJsonObject.put("actDirPath", actDirPath);
                mJsonObject.put("messageId", messageId);
                mJsonObject.put("jeId", jeId);
                object.put("data", mJsonObject);
            } else if (Integer.parseInt(activityType) == BKActivityTypes.ACTIVITY_TUTORIAL.getValue()) {
                JSONObject tutorialObj;
                String fileName = InboxManager.getFileName(jsonObject.getString("filename"));
                String lockFilePath = InboxManager.getActivityDirPath(context, fileName) + ".zip.lock";
                File actLockFile = new File(lockFilePath);
                long startTime = System.currentTimeMillis();
                long timeout = 2000;

                while (actLockFile.exists()) {
                    BKUtilLogger.showDebugLog("bk_test", "zip file is downloading or extracting... :" + actLockFile.getAbsolutePath());
                    SystemClock.sleep(200);
                    if (System.currentTimeMillis() - startTime >= timeout) {
                        BKUtilLogger.showErrorLog("bk_test", "zip file not downloaded or not extracted yet:" + actLockFile.getAbsolutePath());
                        break;
                    }
                }

                String actDirPath = InboxManager.getActivityDirPath(context, fileName);
                String filePath = actDirPath + File.separator + "tutorials.txt";
                BKUtilLogger.showDebugLog("bk_test", "Tutorial filename:" + filePath);
                File mFile = new File(filePath);
                if (!mFile.exists()) {
                    BKUtilLogger.showErrorLog("bk_test", "Tutorial File doesn't exists");
                    return;
                }
                tutorialObj = BundleParser.toJson(StreamUtils.readString(new FileInputStream(mFile)));
                if (tutorialObj == null) {
                    BKUtilLogger.showDebugLog("bk_test", "Tuorial activity data from file:" + tutorialObj);
                    return;
                } else {
                    BKUtilLogger.showDebugLog("bk_test", "Tutorial activity data from file:" + tutorialObj);
                }
                tutorialObj.put("campaignId", campaignId);
                tutorialObj.put("messageId", messageId);
                tutorialObj.put("inboxVariables", jsonObject.optString("inboxVariables"));
                tutorialObj.put("localizedVariables", jsonObject.optString("localizedVariables"));
                tutorialObj.put("id", activityId);
                tutorialObj.put("actDirPath", actDirPath);
                tutorialObj.put("jeId", jeId);
                object.put("data", tutorialObj);
            } else if (Integer.parseInt(activityType) == BKActivityTypes.ACTIVITY_BADGES.getValue()) {
                JSONObject obj;
                String fileName = InboxManager.getFileName(jsonObject.getString("filename"));
                String actDirPath = InboxManager.getExtractedActivityDirPath(context) + File.separator + fileName;
                String filePath = actDirPath + File.separator + "badges.txt";
                BKUtilLogger.showDebugLog("bk_test", "Badge filename:" + filePath);
                File mFile = new File(filePath);
                if (!mFile.exists()) {
                    BKUtilLogger.showErrorLog("bk_test", "Badges File doesn't exists");
                    return;
                }
                obj = BundleParser.toJson(StreamUtils.readString(new FileInputStream(mFile)));
                // metadata is required because of getString, and it is parsed before obj is
                // checked for null. The parsed object replaces the string form under "metadata".
                JSONObject meta = BundleParser.toJson(jsonObject.getString("metadata"));
                if (obj == null) {
                    BKUtilLogger.showDebugLog("bk_test", "Badges activity data from file:" + obj);
                    return;
                } else {
                    BKUtilLogger.showDebugLog("bk_test", "Badges activity data from file:" + obj);
                }
                obj.put("inboxVariables", jsonObject.getString("inboxVariables"));
                obj.put("localizedVariables", jsonObject.optString("localizedVariables"));
                obj.put("campaignId", campaignId);
                obj.put("messageId", messageId);
                obj.put("actDirPath", actDirPath);
                obj.put("metadata", meta);
                obj.put("jeId", jeId);
                // localeCode is optional and becomes "" when absent. showActivity later sends it
                // with badge events only when non-empty.
                obj.put("localeCode", jsonObject.optString("localeCode"));
                object.put("data", obj);
            } else if (Integer.parseInt(activityType) == BKActivityTypes.ACTIVITY_BANNER_AD.getValue() || Integer.parseInt(activityType) == BKActivityTypes.ACTIVITY_CUSTOM_AD.getValue() || Integer.parseInt(activityType) == BKActivityTypes.ACTIVITY_FULLSCREEN_AD.getValue()) {
                JSONObject bannerobj;
                String fileName = InboxManager.getFileName(jsonObject.getString("filename"));
                String actDirPath = InboxManager.getActivityDirPath(context, fileName);
                String filePath = actDirPath + File.separator + "ads.txt";
                BKUtilLogger.showDebugLog("bk_test", "Ads filename:" + filePath);
                File mFile = new File(filePath);
                if (!mFile.exists()) {
                    BKUtilLogger.showErrorLog("bk_test", "ads File doesn't exists");
                    return;
                }

                bannerobj = BundleParser.toJson(StreamUtils.readString(new FileInputStream(mFile)));
                if (bannerobj == null) {
                    BKUtilLogger.showDebugLog("bk_test", "ads activity data from file:" + bannerobj);
                    return;
                } else {
                    BKUtilLogger.showDebugLog("bk_test", "ads activity data from file:" + bannerobj);
                }
                bannerobj.put("inboxVariables", jsonObject.optString("inboxVariables"));
                bannerobj.put("localizedVariables", jsonObject.optString("localizedVariables"));
                bannerobj.put("activityId", activityId);
                bannerobj.put("allUsersFlag", allUsers);
                bannerobj.put("jid", jid);
                bannerobj.put("campaignId", campaignId);
                bannerobj.put("messageId", messageId);
                bannerobj.put("jeId", jeId);
                bannerobj.put("actDirPath", actDirPath);
                object.put("data", bannerobj);
            } else if (Integer.parseInt(activityType) == BKActivityTypes.ACTIVITY_TRIVIA.getValue()) {
                JSONObject triviaObj;
                String fileName = InboxManager.getFileName(jsonObject.getString("filename"));
                String lockFilePath = InboxManager.getActivityDirPath(context, fileName) + ".zip.lock";
                File actLockFile = new File(lockFilePath);
                long startTime = System.currentTimeMillis();
                long timeout = 2000;

                while (actLockFile.exists()) {
                    BKUtilLogger.showDebugLog("bk_test", "zip file is downloading or extracting... :" + actLockFile.getAbsolutePath());
                    SystemClock.sleep(200);
                    if (System.currentTimeMillis() - startTime >= timeout) {
                        BKUtilLogger.showErrorLog("bk_test", "zip file not downloaded or not extracted yet:" + actLockFile.getAbsolutePath());
                        break;
                    }
                }

                String actDirPath = InboxManager.getActivityDirPath(context, fileName);
                String filePath = actDirPath + File.separator + "trivia.txt";
                final File mfile = new File(filePath);
                BKUtilLogger.showDebugLog("bk_test", "trivia activity data filepath:" + mfile.getAbsolutePath());
                if (!mfile.exists()) {
                    BKUtilLogger.showErrorLog("bk_test", "Trivia File doesn't exists");
                    return;
                }
                triviaObj = BundleParser.toJson(StreamUtils.readString(new FileInputStream(mfile)));

                if (triviaObj == null) {
                    BKUtilLogger.showDebugLog("bk_test", "Trivia activity data from file:" + triviaObj);
                    return;
                } else {
                    BKUtilLogger.showDebugLog("bk_test", "Trivia activity data from file:" + triviaObj);
                }
                JSONObject gradeObj = triviaObj.optJSONObject("grades");
                if (gradeObj != null) {
                    triviaObj.put("grades", gradeObj);
                }
                triviaObj.put("campaignId", campaignId);
                triviaObj.put("actDirPath", actDirPath);
                triviaObj.put("messageId", messageId);
                triviaObj.put("jeId", jeId);
                triviaObj.put("allUsersFlag", allUsers);
                triviaObj.put("jid", jid);
                object.put("data", triviaObj);
            } else {
                // Types without a file keep the activityInfo JSON, with id, campaignId, messageId,
                // allUsersFlag, jid and jeId added above.
                object.put("data", jsonObject);
            }
            BKUtilLogger.showDebugLog("bk_test", "parseActivityByType:" + object.toString());
            // The wrapper is serialized and parsed again. jeId is also set on the model directly
            // after parsing.
            activityData = ActivityModelParser.parse(object.toString());
            activityData.setJeId(jeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one inbox item right away on the caller's thread, with no unread, session or
     * presentation checks. No key is added to recentEvents here.
     */
    public ActivityPresenter(Context context, final InboxItem inboxItem, InboxListener inboxListener) {
        this.context = context;
        this.inboxCallback = inboxListener;
        // showActivity reads the item's type and keys from the selected activity.
        selectedActivity = new ActivityInfo();
        selectedActivity.setActivityType(BKActivityTypes.parse(inboxItem.getActivityType()));
        selectedActivity.setActivityId(inboxItem.getActivityId());
        selectedActivity.setCampaignId(inboxItem.getCampaignId());
        // The numeric activity type becomes a string through concatenation with "", matching the
        // parseInt comparisons in prepareActivityData.
        prepareActivityData(inboxItem.getActivityInfo(), inboxItem.getActivityId(), inboxItem.getActivityType() + "", inboxItem.getCampaignId(), inboxItem.getMessageId(), inboxItem.getAllUsersFlag(), inboxItem.getJid(), inboxItem.getJeId());
        showActivity();
    }

    /**
     * Candidates are all current-session rows (CurrentSession == 1), plus other rows whose key is
     * not in shownActivityKeys. One candidate is drawn at random at a time. A draw whose key is in
     * pendingFilters or recentEvents is removed from the pool. The first draw that passes decides
     * the result, so an expired draw returns null without trying the rest.
     */
    private ContentValues pickUnreadActivity(ArrayList<ContentValues> unReadActivities) {

        ArrayList<ContentValues> list = new ArrayList<ContentValues>();
        for (ContentValues contentValues : unReadActivities) {
            // The comparison unboxes getAsInteger, so this row value must be present.
            boolean isCurrentSession = contentValues.getAsInteger("CurrentSession") == 1;
            String actkey = ActivityKeyBuilder.buildKey(contentValues.getAsString("ActID"), contentValues.getAsString("CampaignID"));
            if (isCurrentSession) {
                list.add(contentValues);
            } else if (!BKEngine.getInstance().shownActivityKeys.contains(actkey)) {
                list.add(contentValues);
            }
        }
        if (list.size() == 0) {
            return null;
        }

        // Pick random candidates until one is neither queued nor being presented
        List<ContentValues> tempList = new ArrayList<>();
        tempList.addAll(list);
        while (tempList.size() > 0) {
            BKUtilLogger.devD("BK Badges Looping for next badge >>>>>>>>>>");
            // The result is used directly as an index, so it must fall within 0 and
            // tempList.size() - 1.
            int index = ChartMath.randomInt(0, tempList.size());
            ContentValues vals = tempList.get(index);
            String activityId = vals.getAsString("ActID");
            String campaignId = vals.getAsString("CampaignID");
            int activityType = vals.getAsInteger("ActType");
            String actKey = ActivityKeyBuilder.buildKey(activityId, campaignId);

            // A key that is queued as a badge or already on screen is rejected for this draw.
            boolean sessionOK = !BKEngine.getInstance().pendingFilters.contains(actKey) && !BKEngine.getInstance().recentEvents.contains(actKey);
            if (sessionOK) {
                try {
                    // Date is compared in seconds. For example, Date 5000 against a current 4000 s
                    // is still valid and the row is returned, while Date 3000 counts as expired.
                    Long dat = vals.getAsLong("Date");
                    if (dat > DateUtil.currentTimeMillis() / 1000L) {
                        return tempList.get(index);
                    } else {
                        BKUtilLogger.devD("BK activity expired");
                        return null;
                    }
                } catch (Exception ex) {
                    // If reading or comparing Date throws, for example when unboxing a missing
                    // value, the candidate is returned without an expiry check.
                    return tempList.get(index);
                }
            } else {
                // Removing by index shrinks the pool. Once it is empty, the loop ends and null is
                // returned.
                tempList.remove(index);
            }
        }
        return null;
    }

    /**
     * Without connectivity nothing is shown, and the selected key is removed from recentEvents so
     * later requests are no longer blocked. Banners render in place through BKBannerPagerView, or
     * report error -4 when activityData is null. Every other type starts a screen chosen by type,
     * with the model in a bundle.
     */
    private void showActivity() {
        // Despite its name, hasActivity holds the connectivity result.
        boolean hasActivity = ConnectivityChecker.isAvailable(context);
        BKUtilLogger.showInfoLog("bk_test", "showActivity :: activity ======= " + hasActivity);
        if (hasActivity) {
            if (ActivityKeyBuilder.isBannerActivity(selectedActivity.getActivityType())) {
                if (activityData == null) {
                    if (BKEngine.getInstance().bannerAdCallback != null) {
                        // -4 goes to the banner callback first, and to the QuadaVan callback only
                        // when the banner callback is null.
                        BKEngine.getInstance().bannerAdCallback.onErrorOccurred(-4);
                    } else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
                        QuadaVan.getBKInstance().getQuadaVanCallback().onErrorOccurred(-4);
                    }
                } else {
                    final BKBannerPagerView view = new BKBannerPagerView(context, activityData);
                    view.show(BKEngine.getInstance().bannerAdCallback, BKEngine.getInstance().campaignId);
                }
            } else {
                // The inbox listener hears only about non-banner openings.
                if (inboxCallback != null) {
                    inboxCallback.onActivityOpened();
                }
                BKUtilLogger.showDebugLog("bk_test", " activity ======= " + activityData);
                Bundle bundle = new Bundle();
                bundle.putInt("ActivityType", selectedActivity.getActivityType().getValue());
                // putSerializable accepts only Serializable, so ActivityModel must implement it
                // for this to compile.
                bundle.putSerializable("activity", activityData);

                Intent intent;
                // Fullscreen ads, screen tips, web components and mini games each get their own
                // screen class. All other types, badges included, use BKActivity.
                if (selectedActivity.getActivityType() == BKActivityTypes.ACTIVITY_FULLSCREEN_AD) {
                    intent = new Intent(context, BKInterstitialAdActivity.class);
                } else if (selectedActivity.getActivityType() == BKActivityTypes.ACTIVITY_SCREEN_TIPS) {
                    intent = new Intent(context, BkScreenTipActivity.class);
                } else if (selectedActivity.getActivityType() == BKActivityTypes.ACTIVITY_WEB_COMPONENT) {
                    intent = new Intent(context, BKCustomWebActivity.class);
                } else if (selectedActivity.getActivityType() == BKActivityTypes.ACTIVITY_MINI_GAMES) {
                    intent = new Intent(context, BKMiniGamesWebActivity.class);
                } else {
                    BKUtilLogger.showDebugLog("bk_test", "orientation potrait ======= " + context.getResources().getConfiguration().orientation);
                    intent = new Intent(context, BKActivity.class);
                    // For badges, "requested" and "taken" events are logged together at launch
                    // time, with the same parameter map.
                    if (selectedActivity.getActivityType() == BKActivityTypes.ACTIVITY_BADGES) {

                        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                        paramsMap.put("campaignId", selectedActivity.getCampaignId());
                        paramsMap.put("activityId", selectedActivity.getActivityId());
                        paramsMap.put("activityType", selectedActivity.getActivityType().getValue());
                        paramsMap.put("allUsers", selectedActivity.getAllUsersFlag());
                        paramsMap.put("jid", selectedActivity.getJid());
                        paramsMap.put("jeId", selectedActivity.getJeId());
                        paramsMap.put("msgId", selectedActivity.getMessageId());
                        String localecode = ActivityInfo.getLocaleCode(selectedActivity);
                        if (!TextUtils.isEmpty(localecode)) {
                            paramsMap.put("localeCode", localecode);
                        }
                        EventTracker.logEvent(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_REQUESTED.getValue(), paramsMap, false);
                        EventTracker.logEvent(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_TAKEN.getValue(), paramsMap, false);

                    }
                }

                // Needed because the context may not be an Activity; starting a screen from such a
                // context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bundle", bundle);
                // actTag travels as its own extra, outside the bundle.
                intent.putExtra("actTag", selectedActivity.getActTag());
                context.startActivity(intent);
            }
        } else {
            // Only this activity's key is removed. Other keys in recentEvents stay.
            BKEngine.getInstance().recentEvents.remove(ActivityKeyBuilder.buildKey(selectedActivity.getActivityId(), selectedActivity.getCampaignId()));
        }
    }

    /**
     * An inner, non-static class, so it uses the presenter's selectedActivity and context.
     * doInBackground runs the selection. onPostExecute maps the status: 0 gives error -2, 1
     * prepares and shows, 2 gives error -1, and 3 produces no callback.
     */
    public class ActivityLoadTask extends AsyncTask<Void, Integer, Integer> {
        private final ArrayList<ContentValues> activities;

        public ActivityLoadTask(ArrayList<ContentValues> activities) {
            this.activities = activities;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Runs on the AsyncTask worker thread. This is where recentEvents and pendingFilters
            // may be changed.
            int status = getSelectedActivity(activities);
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            if (status == 0) {
                if (BKEngine.getInstance().activityCallback != null) {
                    BKUtilLogger.showDebugLog("bk_test", "Activity already read");
                    BKEngine.getInstance().activityCallback.onActivityError(-2);
                } else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
                    QuadaVan.getBKInstance().getQuadaVanCallback().onActivityError(-2);
                }
            } else if (status == 1) {
                // Safe to read here, because status 1 is returned only after selectedActivity has
                // been assigned.
                int activityType = selectedActivity.getActivityType().getValue();
                String activityTypeString = String.valueOf(activityType);
                // Storage permission is checked only when external storage is enabled and this
                // type needs storage.
                if (ActivityKeyBuilder.isExternalStorageEnabled(context) &&
                        ActivityKeyBuilder.requiresStorage(activityType)) {
                    if (!ConnectivityChecker.hasStoragePermission(context)) {
                        // A missing permission clears every key in recentEvents, not only this
                        // one, and the method returns without any callback.
                        BKEngine.getInstance().recentEvents.clear();
                        BKUtilLogger.showErrorLog("bk_test",
                                "Permission denied: please provide sdcard permissions to get the activity: " + BKActivityTypes.parse(activityType));
                        return;
                    }
                }
                // The selected activity's own JSON and ids feed the same preparation the inbox
                // constructor uses. showActivity then reads the resulting activityData.
                prepareActivityData(selectedActivity.getActivityJson(), selectedActivity.getActivityId(), activityTypeString, selectedActivity.getCampaignId(), selectedActivity.getMessageId(), selectedActivity.getAllUsersFlag(), selectedActivity.getJid(), selectedActivity.getJeId());
                showActivity();
            } else if (status == 2) {
                if (BKEngine.getInstance().activityCallback != null) {
                    BKUtilLogger.showDebugLog("bk_test", "Activity Not Found");
                    BKEngine.getInstance().activityCallback.onActivityError(-1);
                } else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
                    QuadaVan.getBKInstance().getQuadaVanCallback().onActivityError(-1);
                }
            }
        }
    }

}
