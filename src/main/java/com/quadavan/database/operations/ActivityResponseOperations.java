/*
 * Wraps the ActivityResponses table of the shared SqlDatabase from DatabaseProvider. Each call
 * sends an insert, delete or select along with the caller's requestId and callback, and the
 * outcome is delivered through that callback, not returned.
 */
package com.quadavan.database.operations;

import android.content.ContentValues;
import android.content.Context;

import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.DatabaseObserver;
import com.quadavan.database.DatabaseProvider;
import com.quadavan.database.SqlDatabase;
import com.quadavan.utils.BKUtilLogger;

public class ActivityResponseOperations implements DatabaseObserver {
    private SqlDatabase database = null;

    public ActivityResponseOperations(Context context) {
        database = DatabaseProvider.getInstance(context);
    }

    public void insertActivityResponse(String activityResponse, String sessionId, int requestId, DatabaseCallback callback) {
        ContentValues values = new ContentValues();
        values.put("SessionID", sessionId);
        values.put("ActivityResponse", activityResponse);
        BKUtilLogger.showErrorLog("activity response ========= ", activityResponse);
        database.insert("ActivityResponses", values, requestId, callback);
    }

    /**
     * Rows are addressed by SQLite's implicit rowid, which getActivityResponses returns as its
     * first column, so a row read there is deleted by passing that value back.
     */
    public void deleteActivityResponse(Integer activityModelId, int requestId, DatabaseCallback callback) {
        database.delete("ActivityResponses", "rowid=" + activityModelId, requestId, callback);
    }

    public void getActivityResponses(int requestId, DatabaseCallback callback) {
        database.rawQuery("SELECT ROWID, * FROM ActivityResponses", requestId, callback);
    }
}
