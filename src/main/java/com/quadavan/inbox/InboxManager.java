package com.quadavan.inbox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quadavan.BKEngine;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.apirequests.ApiRequests;
import com.quadavan.core.network.DownloadTask;
import com.quadavan.core.network.DownloadTask.DownloadListener;
import com.quadavan.core.util.ZipUtils;
import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.DatabaseObserver;
import com.quadavan.database.DatabaseProvider;
import com.quadavan.database.SqlDatabase;
import com.quadavan.inbox.pojos.InboxItem;
import com.quadavan.inbox.pojos.InboxMessage;
import com.quadavan.networking.NetworkClient;
import com.quadavan.networking.ResponseCallback;
import com.quadavan.utils.AccountValidator;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's inbox from the server (or, offline, from the last copy saved), has it filtered
 * for this device, stores its messages and activities in the Inbox, Activities and ActivityTags
 * tables, downloads the activities' content, and reports the stored inbox to the listener.
 *
 * <p>The inbox JSON is {"metadata": {...}, "notifications": [message...]}. A message has "msgId",
 * "title", "date" (seconds), "jeId", "status" ("1" when read) and "activities"; an activity has
 * "id", "campaignId", "type" (a BKActivityTypes value), "name", "expiry" (seconds), "ruleId",
 * "allUsersFlag", "journeyId", "triviaId", "inboxFlag" (1 to list it in the inbox),
 * "considerSkip", "tag" (an array) and "filename", the URL of a zip holding its content in a
 * top-level folder named like the zip. The whole activity JSON is kept as its ActivityData. A badge
 * activity (type 5) is kept in Badges too, with its "title", "description", "badgeImage",
 * "badgeImageName", "status" (1 achieved), "achievedTime" and "campaignName".
 *
 * <p>Files live under {@link #getBaseDir(Context)}: the inbox copy and the extracted activity
 * folders under {@link #getInboxPath(Context)}.
 */
public class InboxManager implements DatabaseObserver {

    /**
     * Receives the filtered inbox JSON, or null when filtering failed.
     */
    public interface Callback {
        void onInboxLoaded(String inboxJson);
    }

    /**
     * Filters a loaded inbox for this device and reports the result to the callback.
     */
    public interface Loader {
        void loadInbox(String inbox, Callback callback);
    }

    private static final String INBOX_FILE = "inbox.json";
    private static final String READ_KEYS = "InboxReadKeys";
    private static final String REWARD_KEYS = "InboxRewards";
    private static final Set<String> RUNNING_LOCKS = Collections.synchronizedSet(new HashSet<String>());

    private static InboxManager instance;

    private final Context context;
    private final SqlDatabase database;

    private InboxManager(Context context) {
        this.context = context;
        this.database = DatabaseProvider.getInstance(context);
    }

    public static synchronized InboxManager getInstance(Context context) {
        if (instance == null) {
            instance = new InboxManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Loads, filters and stores the inbox, then reports the current user's stored messages.
     *
     * @param refresh true when the user asked for the reload, which is announced through
     *                onInboxRefresh first
     */
    public void loadInbox(Context context, final InboxListener listener, boolean refresh, final Loader loader) {
        if (refresh) {
            listener.onInboxRefresh();
        }
        if (!AccountValidator.isNetworkAvailable(this.context)) {
            filterAndStore(readSavedInbox(), listener, loader);
            return;
        }
        NetworkClient.execute(new ApiRequests(this.context).getInbox(this.context, ""), new ResponseCallback() {
            @Override
            public void onResponse(int requestType, String method, int status, Object response, String extra) {
                String inbox = null;
                if (status == 0 && response != null) {
                    inbox = response.toString();
                    saveInbox(inbox);
                } else {
                    listener.onMessage("Inbox could not be fetched, using the saved copy");
                    inbox = readSavedInbox();
                }
                filterAndStore(inbox, listener, loader);
            }
        });
    }

    /**
     * Marks the inbox message of this key read. The key is ActivityKeyBuilder.buildKey(message id,
     * campaign id); it is kept, so the message stays read when the inbox is loaded again.
     */
    public void markAsRead(final String key) {
        addToSet(READ_KEYS, key);
        final String appUid = BKEngine.getInstance().appUid;
        database.run(new SqlDatabase.Work() {
            @Override
            public ArrayList<ContentValues> run(SQLiteDatabase db) {
                ArrayList<ContentValues> activities = query(db,
                        "SELECT DISTINCT MessageID, CampaignID FROM Activities WHERE appuid = ?", appUid);
                if (activities != null) {
                    for (ContentValues activity : activities) {
                        String messageId = activity.getAsString("MessageID");
                        if (key.equals(ActivityKeyBuilder.buildKey(messageId, activity.getAsString("CampaignID")))) {
                            ContentValues values = new ContentValues();
                            values.put("MsgStatus", "1");
                            db.update("Inbox", values, "MessageID = ? AND appuid = ?", new String[]{messageId, appUid});
                        }
                    }
                }
                return null;
            }
        }, -1, null);
    }

    /**
     * Keeps the key of a reward an activity granted, so it is not granted twice.
     */
    public void saveReward(String rewardKey) {
        addToSet(REWARD_KEYS, rewardKey);
    }

    /**
     * The SDK's root folder: in the app's internal files, or in its external files when the app
     * set "bkStorageAppMemory" to false and external storage is available.
     */
    public static String getBaseDir(Context context) {
        File root = null;
        if (!PreferenceStore.getInstance(context).getBoolean("bkStorageAppMemory", true)) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        return new File(root, "QuadaVan").getAbsolutePath();
    }

    /**
     * The SDK's root folder, created if missing, for files the SDK writes such as shared images.
     */
    public static String getStoragePath(Context context) {
        File dir = new File(getBaseDir(context));
        if (!dir.exists() && !dir.mkdirs()) {
            BKUtilLogger.showErrorLog("bk_test", "could not create " + dir);
        }
        return dir.getAbsolutePath();
    }

    /**
     * The folder of everything the inbox keeps; deleting it removes the saved inbox and the
     * activity content.
     */
    public static String getInboxPath(Context context) {
        return getBaseDir(context) + File.separator + "Inbox";
    }

    /**
     * The folder the activity zips are extracted into, one sub-folder per activity.
     */
    public static String getExtractedActivityDirPath(Context context) {
        return getInboxPath(context) + File.separator + "activities";
    }

    /**
     * The folder of one activity's content; fileName is what getFileName gives for its zip.
     */
    public static String getActivityDirPath(Context context, String fileName) {
        return getExtractedActivityDirPath(context) + File.separator + fileName;
    }

    /**
     * The content folder with the given folder name, as getFolderName gives it.
     */
    public static String getStorageDir(Context context, String folderName) {
        return getActivityDirPath(context, folderName);
    }

    /**
     * The folder name of an activity's content, from its zip's file name or URL: the last path
     * segment without its query and without ".zip", so "https://host/a/x1.zip?v=2" gives "x1".
     */
    public static String getFileName(String filename) {
        if (filename == null) {
            return "";
        }
        String path = filename;
        if (path.contains("://")) {
            String uriPath = Uri.parse(path).getPath();
            path = uriPath != null ? uriPath : "";
        }
        String name = new File(path).getName();
        if (name.toLowerCase().endsWith(".zip")) {
            name = name.substring(0, name.length() - 4);
        }
        return name;
    }

    /**
     * The content folder name of an activity id: the id itself, without any path separators, as
     * the content zips are named after their activity.
     */
    public static String getFolderName(String activityId) {
        return activityId == null ? "" : new File(activityId).getName();
    }

    private void filterAndStore(String inbox, final InboxListener listener, Loader loader) {
        if (inbox == null) {
            listener.onSyncCompleted(false);
            deliverStored(listener, false);
            return;
        }
        loader.loadInbox(inbox, new Callback() {
            @Override
            public void onInboxLoaded(String inboxJson) {
                if (inboxJson == null) {
                    listener.onMessage("Inbox could not be filtered");
                    listener.onSyncCompleted(false);
                    deliverStored(listener, false);
                } else {
                    store(inboxJson, listener);
                }
            }
        });
    }

    /**
     * Replaces the user's stored messages with the inbox's, keeping the status and the counters of
     * activities that were stored before, then downloads the content not yet on disk.
     */
    private void store(String inboxJson, final InboxListener listener) {
        final JSONArray notifications;
        try {
            JSONArray array = new JSONObject(inboxJson).optJSONArray("notifications");
            notifications = array != null ? array : new JSONArray();
        } catch (JSONException e) {
            BKUtilLogger.showErrorLog("bk_test", "inbox unreadable", e);
            listener.onSyncCompleted(false);
            deliverStored(listener, false);
            return;
        }
        final String appUid = BKEngine.getInstance().appUid;
        final Set<String> readKeys = storedSet(READ_KEYS);
        final ArrayList<String> contentUrls = new ArrayList<>();
        database.run(new SqlDatabase.Work() {
            @Override
            public ArrayList<ContentValues> run(SQLiteDatabase db) {
                Map<String, ContentValues> previous = new HashMap<>();
                ArrayList<ContentValues> stored = query(db,
                        "SELECT ActSLNo, ActStatus, RepeatCount, SkipCount FROM Activities WHERE appuid = ?", appUid);
                if (stored != null) {
                    for (ContentValues row : stored) {
                        previous.put(row.getAsString("ActSLNo"), row);
                    }
                }
                // Removing the Inbox rows removes their Activities and ActivityTags too.
                db.delete("Inbox", "appuid = ?", new String[]{appUid});
                long now = System.currentTimeMillis() / 1000L;
                for (int i = 0; i < notifications.length(); i++) {
                    JSONObject message = notifications.optJSONObject(i);
                    if (message != null) {
                        storeMessage(db, message, appUid, now, previous, readKeys, contentUrls);
                    }
                }
                return null;
            }
        }, -1, new DatabaseCallback() {
            @Override
            public void onResult(ArrayList<ContentValues> result, byte status, int requestId) {
                listener.onSyncCompleted(status == 0);
                if (status == 0) {
                    for (String url : contentUrls) {
                        downloadContent(url);
                    }
                }
                deliverStored(listener, status == 0);
            }
        });
    }

    private static void storeMessage(SQLiteDatabase db, JSONObject message, String appUid, long now,
                                     Map<String, ContentValues> previous, Set<String> readKeys, List<String> contentUrls) {
        String messageId = message.optString("msgId");
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        JSONArray activities = message.optJSONArray("activities");
        boolean read = "1".equals(message.optString("status"));
        if (activities != null && !read) {
            for (int i = 0; i < activities.length(); i++) {
                JSONObject activity = activities.optJSONObject(i);
                if (activity != null && readKeys.contains(ActivityKeyBuilder.buildKey(messageId, activity.optString("campaignId")))) {
                    read = true;
                }
            }
        }

        ContentValues inbox = new ContentValues();
        inbox.put("MessageID", messageId);
        inbox.put("MsgStatus", read ? "1" : "0");
        inbox.put("Title", message.optString("title"));
        inbox.put("Date", message.optString("date"));
        inbox.put("JeID", message.optString("jeId"));
        inbox.put("InsertedDate", String.valueOf(now));
        inbox.put("appuid", appUid);
        db.insertOrThrow("Inbox", null, inbox);

        if (activities == null) {
            return;
        }
        for (int i = 0; i < activities.length(); i++) {
            JSONObject activity = activities.optJSONObject(i);
            if (activity == null) {
                continue;
            }
            String activityId = activity.optString("id");
            String campaignId = activity.optString("campaignId");
            String serialNo = appUid + ":" + messageId + ":" + activityId + ":" + campaignId;
            ContentValues before = previous.get(serialNo);

            ContentValues row = new ContentValues();
            row.put("ActSLNo", serialNo);
            row.put("ActID", activityId);
            row.put("Date", activity.has("expiry") ? activity.optString("expiry") : null);
            row.put("ActType", activity.optString("type"));
            row.put("ActStatus", before != null ? before.getAsString("ActStatus") : "0");
            row.put("MessageID", messageId);
            row.put("JeID", message.optString("jeId"));
            row.put("CampaignID", campaignId);
            row.put("ActivityData", activity.toString());
            row.put("CurrentSession", 1);
            row.put("RepeatCount", before != null ? before.getAsInteger("RepeatCount") : Integer.valueOf(0));
            row.put("SkipCount", before != null ? before.getAsInteger("SkipCount") : Integer.valueOf(0));
            row.put("ConsiderSkip", activity.optInt("considerSkip", 0));
            row.put("ActName", activity.optString("name"));
            row.put("vInboxFlag", activity.optInt("inboxFlag", 1));
            row.put("ruleId", activity.optString("ruleId"));
            row.put("allUsers", activity.optInt("allUsersFlag", 0));
            row.put("appuid", appUid);
            row.put("journeyId", activity.optString("journeyId"));
            row.put("triviaId", activity.optString("triviaId"));
            db.insertOrThrow("Activities", null, row);

            JSONArray tags = activity.optJSONArray("tag");
            if (tags != null) {
                for (int t = 0; t < tags.length(); t++) {
                    ContentValues tag = new ContentValues();
                    tag.put("TagSLNo", serialNo + ":" + t);
                    tag.put("ActSLNo", serialNo);
                    tag.put("ActID", activityId);
                    tag.put("ActTag", tags.optString(t));
                    db.insertOrThrow("ActivityTags", null, tag);
                }
            }

            if (activity.optInt("type", -1) == BKActivityTypes.ACTIVITY_BADGES.getValue()) {
                storeBadge(db, activity, ActivityKeyBuilder.buildKey(activityId, campaignId));
            }

            String url = activity.optString("filename");
            if (url.startsWith("http://") || url.startsWith("https://")) {
                contentUrls.add(url);
            }
        }
    }

    /**
     * Keeps a badge activity in Badges for QuadaVan.getBadges, under the key the presenter queues
     * it by (QuadaVan.clearPendingBadges deletes by that key). Status 1 marks a badge achieved.
     */
    private static void storeBadge(SQLiteDatabase db, JSONObject activity, String badgeId) {
        ContentValues badge = new ContentValues();
        badge.put("badgeId", badgeId);
        badge.put("name", activity.optString("name"));
        badge.put("title", activity.optString("title"));
        badge.put("badgeDesc", activity.optString("description"));
        badge.put("badgeImage", activity.optString("badgeImage"));
        badge.put("badgeImageName", activity.optString("badgeImageName"));
        JSONArray tags = activity.optJSONArray("tag");
        badge.put("tags", tags != null ? tags.toString() : "[]");
        badge.put("status", activity.optInt("status", 0));
        badge.put("achievedTime", activity.optLong("achievedTime", 0L));
        badge.put("campaignName", activity.optString("campaignName"));
        db.insertWithOnConflict("Badges", null, badge, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Reads the user's stored messages and reports them on the main thread.
     */
    private void deliverStored(final InboxListener listener, final boolean success) {
        final String appUid = BKEngine.getInstance().appUid;
        database.run(new SqlDatabase.Work() {
            @Override
            public ArrayList<ContentValues> run(SQLiteDatabase db) {
                final ArrayList<InboxMessage> messages = new ArrayList<>();
                final TreeSet<String> categories = new TreeSet<>();
                final HashMap<String, ArrayList<InboxMessage>> collections = new HashMap<>();

                Map<String, List<InboxItem>> itemsByMessage = new HashMap<>();
                ArrayList<ContentValues> activities = query(db, "SELECT * FROM Activities WHERE appuid = ?", appUid);
                if (activities != null) {
                    for (ContentValues row : activities) {
                        String messageId = row.getAsString("MessageID");
                        if (!itemsByMessage.containsKey(messageId)) {
                            itemsByMessage.put(messageId, new ArrayList<InboxItem>());
                        }
                        itemsByMessage.get(messageId).add(new InboxItem(row));
                    }
                }
                Map<String, List<String>> tagsByMessage = new HashMap<>();
                ArrayList<ContentValues> tags = query(db, "SELECT DISTINCT a.MessageID, t.ActTag FROM ActivityTags t"
                        + " JOIN Activities a ON a.ActSLNo = t.ActSLNo WHERE a.appuid = ?", appUid);
                if (tags != null) {
                    for (ContentValues row : tags) {
                        String messageId = row.getAsString("MessageID");
                        if (!tagsByMessage.containsKey(messageId)) {
                            tagsByMessage.put(messageId, new ArrayList<String>());
                        }
                        tagsByMessage.get(messageId).add(row.getAsString("ActTag"));
                    }
                }
                ArrayList<ContentValues> inbox = query(db,
                        "SELECT * FROM Inbox WHERE appuid = ? ORDER BY CAST(Date AS INTEGER) DESC", appUid);
                if (inbox != null) {
                    for (ContentValues row : inbox) {
                        String messageId = row.getAsString("MessageID");
                        List<InboxItem> items = itemsByMessage.get(messageId);
                        List<String> messageTags = tagsByMessage.get(messageId);
                        InboxMessage message = new InboxMessage(messageId, row.getAsString("Title"), parseLong(row.getAsString("Date")),
                                "1".equals(row.getAsString("MsgStatus")),
                                items != null ? items : new ArrayList<InboxItem>(),
                                messageTags != null ? messageTags : new ArrayList<String>());
                        messages.add(message);
                        for (String tag : message.getTags()) {
                            categories.add(tag);
                            if (!collections.containsKey(tag)) {
                                collections.put(tag, new ArrayList<InboxMessage>());
                            }
                            collections.get(tag).add(message);
                        }
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInboxLoaded(success, messages, new ArrayList<>(categories), collections);
                    }
                });
                return null;
            }
        }, -1, null);
    }

    /**
     * Downloads an activity's zip next to the extracted folders and extracts it there, unless its
     * folder exists or a download of it is under way. While it runs, "<folder>.zip.lock" exists,
     * which the presenter waits on.
     */
    private void downloadContent(String url) {
        String name = getFileName(url);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        final String extractDir = getExtractedActivityDirPath(context);
        final File folder = new File(getActivityDirPath(context, name));
        final File lock = new File(folder.getAbsolutePath() + ".zip.lock");
        if (folder.isDirectory() || !RUNNING_LOCKS.add(lock.getAbsolutePath())) {
            return;
        }
        try {
            File dir = new File(extractDir);
            // A lock that no download of this process holds was left by an earlier process.
            lock.delete();
            if ((!dir.exists() && !dir.mkdirs()) || !lock.createNewFile()) {
                RUNNING_LOCKS.remove(lock.getAbsolutePath());
                return;
            }
        } catch (IOException e) {
            BKUtilLogger.showErrorLog("bk_test", "activity content lock failed", e);
            RUNNING_LOCKS.remove(lock.getAbsolutePath());
            return;
        }
        new Thread(new ContentDownload(url, folder.getAbsolutePath() + ".zip", extractDir, lock), "bk-inbox-" + name).start();
    }

    private static final class ContentDownload extends DownloadTask implements DownloadListener {
        private final String extractDir;
        private final File lock;

        ContentDownload(String url, String zipPath, String extractDir, File lock) {
            super(url, zipPath);
            this.extractDir = extractDir;
            this.lock = lock;
            setListener(this);
        }

        @Override
        public void onDownloadStarted(String downloadId, boolean isChunkEnabled) {
        }

        @Override
        public void onDownloadProgress(String downloadId, int downloadedBytes, int fileSize) {
        }

        @Override
        public void onDownloadCompleted(String downloadId, String filePath) {
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(filePath))) {
                ZipUtils.unzip(zip, extractDir);
            } catch (IOException e) {
                BKUtilLogger.showErrorLog("bk_test", "activity content extraction failed", e);
            } finally {
                new File(filePath).delete();
                lock.delete();
                RUNNING_LOCKS.remove(lock.getAbsolutePath());
            }
        }

        @Override
        public void onDownloadError(Exception ex) {
            BKUtilLogger.showErrorLog("bk_test", "activity content download failed", ex);
            lock.delete();
            RUNNING_LOCKS.remove(lock.getAbsolutePath());
        }
    }

    private void saveInbox(String inbox) {
        File dir = new File(getInboxPath(context));
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, INBOX_FILE))) {
            out.write(inbox.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            BKUtilLogger.showErrorLog("bk_test", "inbox could not be saved", e);
        }
    }

    private String readSavedInbox() {
        File file = new File(getInboxPath(context), INBOX_FILE);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int count = in.read(data, read, data.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            BKUtilLogger.showErrorLog("bk_test", "saved inbox unreadable", e);
            return null;
        }
    }

    private synchronized void addToSet(String name, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Set<String> keys = storedSet(name);
        keys.add(key);
        PreferenceStore.getInstance(context).putStringSet(name, keys);
    }

    private Set<String> storedSet(String name) {
        Set<String> stored = PreferenceStore.getInstance(context).getStringSet(name);
        return stored != null ? new HashSet<>(stored) : new HashSet<String>();
    }

    private static ArrayList<ContentValues> query(SQLiteDatabase db, String sql, String arg) {
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(arg)});
        try {
            return SqlDatabase.toRows(cursor);
        } finally {
            cursor.close();
        }
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
