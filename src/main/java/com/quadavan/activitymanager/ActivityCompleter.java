package com.quadavan.activitymanager;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quadavan.BKEngine;
import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.DatabaseObserver;
import com.quadavan.database.DatabaseProvider;
import com.quadavan.database.SqlDatabase;
import com.quadavan.utils.ActivityKeyBuilder;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Looks up stored activities for presentation and records what the user did with one, in the
 * ActStatus column of the Activities table: "0" is available, "1" done (completed, or shown for
 * badges), "2" skipped and "3" disabled ("don't show again"). Only "0" rows are presented.
 */
public class ActivityCompleter implements DatabaseObserver {

    private static final String STATUS_DONE = "1";
    private static final String STATUS_SKIPPED = "2";
    private static final String STATUS_DISABLED = "3";
    private static final String SKIP_COUNT = ", SkipCount = IFNULL(SkipCount, 0) + 1";

    /**
     * Every Activities column plus ActTag, the activity's tags joined with commas.
     */
    private static final String SELECT_ACTIVITIES = "SELECT a.*, (SELECT group_concat(t.ActTag) FROM ActivityTags t"
            + " WHERE t.ActSLNo = a.ActSLNo) AS ActTag FROM Activities a";

    private final SqlDatabase database;
    private final ActivityReceiver receiver;

    public ActivityCompleter(Context context) {
        this(context, null);
    }

    public ActivityCompleter(Context context, ActivityReceiver receiver) {
        this.database = DatabaseProvider.getInstance(context);
        this.receiver = receiver;
    }

    /**
     * Fetches the stored activities of a type, whatever their status or user, for the receiver to
     * choose from. A type of -1 (ACTIVITY_ANY) matches every type but the placement ads (banner and
     * custom ads); an empty campaign id matches every campaign.
     */
    public void fetchByType(String activityType, String campaignId) {
        StringBuilder sql = new StringBuilder(SELECT_ACTIVITIES);
        ArrayList<String> args = new ArrayList<>();
        if (String.valueOf(BKActivityTypes.ACTIVITY_ANY.getValue()).equals(activityType)) {
            sql.append(" WHERE a.ActType NOT IN (?, ?)");
            args.add(String.valueOf(BKActivityTypes.ACTIVITY_BANNER_AD.getValue()));
            args.add(String.valueOf(BKActivityTypes.ACTIVITY_CUSTOM_AD.getValue()));
        } else {
            sql.append(" WHERE a.ActType = ?");
            args.add(activityType);
        }
        if (!TextUtils.isEmpty(campaignId)) {
            sql.append(" AND a.CampaignID = ?");
            args.add(campaignId);
        }
        database.rawQuery(sql.toString(), args.toArray(new String[0]), -1, new DatabaseCallback() {
            @Override
            public void onResult(ArrayList<ContentValues> result, byte status, int requestId) {
                deliver(result);
            }
        });
    }

    /**
     * Fetches the activity a key names. The key is either an activity key built by
     * ActivityKeyBuilder.build from an activity id and its campaign id, or a bare campaign id.
     */
    public void fetchByCampaign(final String key) {
        database.rawQuery(SELECT_ACTIVITIES, null, -1, new DatabaseCallback() {
            @Override
            public void onResult(ArrayList<ContentValues> result, byte status, int requestId) {
                if (result != null) {
                    Iterator<ContentValues> rows = result.iterator();
                    while (rows.hasNext()) {
                        ContentValues row = rows.next();
                        String activityId = row.getAsString("ActID");
                        String campaignId = row.getAsString("CampaignID");
                        boolean matches = TextUtils.equals(key, campaignId)
                                || TextUtils.equals(key, ActivityKeyBuilder.build(activityId, campaignId));
                        if (!matches) {
                            rows.remove();
                        }
                    }
                    if (result.isEmpty()) {
                        result = null;
                    }
                }
                deliver(result);
            }
        });
    }

    /**
     * Records the activity as completed, or as skipped when skipped is true.
     */
    public void markCompleted(String activityId, String campaignId, boolean skipped) {
        setStatus(activityId, campaignId, skipped ? STATUS_SKIPPED : STATUS_DONE, skipped);
    }

    public void complete(String activityId, String campaignId, boolean skipped) {
        markCompleted(activityId, campaignId, skipped);
    }

    public void completeActivity(String activityId, String campaignId, boolean skipped) {
        markCompleted(activityId, campaignId, skipped);
    }

    /**
     * Records every stored activity with this id and type, in any campaign, as completed or
     * skipped.
     */
    public void complete(String activityId, BKActivityTypes activityType, boolean skipped) {
        String sql = "UPDATE Activities SET ActStatus = ?" + (skipped ? SKIP_COUNT : "")
                + " WHERE ActID = ? AND ActType = ? AND appuid = ?";
        database.execSql(sql, new Object[]{skipped ? STATUS_SKIPPED : STATUS_DONE, String.valueOf(activityId),
                String.valueOf(activityType.getValue()), currentAppUid()}, -1, null);
    }

    public void completeActivity(String activityId, BKActivityTypes activityType, boolean skipped) {
        complete(activityId, activityType, skipped);
    }

    /**
     * Keeps the activity from being presented again.
     */
    public void disableActivity(String activityId, String campaignId) {
        setStatus(activityId, campaignId, STATUS_DISABLED, false);
    }

    /**
     * Records that the activity was shown, for activities that need no answer (badges): it counts
     * the showing and marks the activity done.
     */
    public void markShown(String activityId, String campaignId) {
        String sql = "UPDATE Activities SET ActStatus = ?, RepeatCount = IFNULL(RepeatCount, 0) + 1"
                + " WHERE ActID = ? AND CampaignID = ? AND appuid = ?";
        database.execSql(sql, new Object[]{STATUS_DONE, String.valueOf(activityId), String.valueOf(campaignId),
                currentAppUid()}, -1, null);
    }

    private void setStatus(String activityId, String campaignId, String status, boolean countSkip) {
        String sql = "UPDATE Activities SET ActStatus = ?" + (countSkip ? SKIP_COUNT : "")
                + " WHERE ActID = ? AND CampaignID = ? AND appuid = ?";
        database.execSql(sql, new Object[]{status, String.valueOf(activityId), String.valueOf(campaignId),
                currentAppUid()}, -1, null);
    }

    private static String currentAppUid() {
        return String.valueOf(BKEngine.getInstance().appUid);
    }

    /**
     * Results go to the receiver on the main thread, where it may start an AsyncTask or a screen.
     */
    private void deliver(final ArrayList<ContentValues> rows) {
        if (receiver == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                receiver.onActivityReceived(rows != null && !rows.isEmpty(), rows);
            }
        });
    }
}
