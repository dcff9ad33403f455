package com.quadavan.database.operations;

import android.content.Context;

import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.DatabaseObserver;
import com.quadavan.database.DatabaseProvider;
import com.quadavan.database.SqlDatabase;

/**
 * Reads the inbox activities and the badges stored by the inbox sync, for the public inbox and
 * badge APIs.
 */
public class DatabaseOperations implements DatabaseObserver {

    private final SqlDatabase database;

    public DatabaseOperations(Context context) {
        database = DatabaseProvider.getInstance(context);
    }

    /**
     * Returns the Activities rows of the given app uid that are flagged for the inbox
     * (vInboxFlag 1), newest first.
     */
    public void fetchInbox(String appUid, int requestId, DatabaseCallback callback) {
        String query = "SELECT * FROM Activities WHERE appuid = ? AND vInboxFlag = 1 ORDER BY Date DESC";
        database.rawQuery(query, new String[]{String.valueOf(appUid)}, requestId, callback);
    }

    public void fetchBadges(int requestId, DatabaseCallback callback) {
        database.rawQuery("SELECT * FROM Badges", null, requestId, callback);
    }

    public void deleteBadge(String badgeId) {
        database.delete("Badges", "badgeId = ?", new String[]{String.valueOf(badgeId)}, -1, null);
    }
}
