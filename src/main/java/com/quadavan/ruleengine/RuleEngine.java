/*
 * Reads and writes the rule tables through the shared SqlDatabase. Queries come back through a
 * DatabaseCallback, and updates run as Work items. Both updates use readState and writeState,
 * which read the user's single row and then update it or insert one. Each Work reads and writes
 * within the same run call. Only the column being changed is written, so aggregates and executed
 * rules update independently.
 */
package com.quadavan.ruleengine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quadavan.BKEngine;
import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.DatabaseObserver;
import com.quadavan.database.DatabaseProvider;
import com.quadavan.database.SqlDatabase;
import com.quadavan.utils.DateUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored side of the live rules: the activities a rule shows, and per user (one BKRuleEngine
 * row each) the aggregate values the rules keep ("aggValues") and the rules already executed
 * ("rules", a JSON object from rule id to execution time), so a restarted engine resumes from them.
 */
public class RuleEngine implements DatabaseObserver {

    private final SqlDatabase database;

    public RuleEngine(Context context) {
        database = DatabaseProvider.getInstance(context);
    }

    /**
     * Returns the Activities rows of the user that the rule shows.
     */
    public void fetchRuleActivities(String ruleId, String appUid, int requestId, DatabaseCallback callback) {
        // String.valueOf turns a null id into the text "null", since bound query arguments cannot
        // be null.
        database.rawQuery("SELECT * FROM Activities WHERE ruleId = ? AND appuid = ?",
                new String[]{String.valueOf(ruleId), String.valueOf(appUid)}, requestId, callback);
    }

    /**
     * Adds the rule to the user's executed rules, with the current time.
     */
    public void markRuleExecuted(final String ruleId, final String appUid) {
        // Runs with request id -1 and no callback, so no caller learns when or whether the write
        // happened.
        database.run(new SqlDatabase.Work() {
            @Override
            public ArrayList<ContentValues> run(SQLiteDatabase db) {
                ContentValues state = readState(db, appUid);
                // A missing row, a missing column and unreadable JSON all start from an empty
                // object, so earlier entries survive only when the stored text parses.
                JSONObject executed = parse(state != null ? state.getAsString("rules") : null);
                try {
                    // An existing key is overwritten. With {"r1": t1} stored, marking r1 again
                    // keeps one key with the new time, and marking r2 adds a second key.
                    executed.put(String.valueOf(ruleId), DateUtil.currentTimeUtc());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                ContentValues values = new ContentValues();
                values.put("rules", executed.toString());
                writeState(db, appUid, state != null, values);
                return null;
            }
        }, -1, null);
    }

    /**
     * Stores the aggregate values the rules reported, for the current user.
     */
    public void updateAggregates(final String aggregatesJson, int requestId, DatabaseCallback callback) {
        // The user id is read when the call is made, not when the queued work runs, so the
        // aggregates go to the user who is current at call time.
        final String appUid = BKEngine.getInstance().appUid;
        database.run(new SqlDatabase.Work() {
            @Override
            public ArrayList<ContentValues> run(SQLiteDatabase db) {
                ContentValues values = new ContentValues();
                values.put("aggValues", aggregatesJson);
                writeState(db, appUid, readState(db, appUid) != null, values);
                return null;
            }
        }, requestId, callback);
    }

    /**
     * Returns the user's BKRuleEngine row, or null when the user has none yet.
     */
    public void fetchState(String appUid, int requestId, DatabaseCallback callback) {
        database.rawQuery("SELECT * FROM BKRuleEngine WHERE userId = ?", new String[]{String.valueOf(appUid)},
                requestId, callback);
    }

    private static ContentValues readState(SQLiteDatabase db, String appUid) {
        Cursor cursor = db.rawQuery("SELECT * FROM BKRuleEngine WHERE userId = ?", new String[]{String.valueOf(appUid)});
        try {
            ArrayList<ContentValues> rows = SqlDatabase.toRows(cursor);
            // Only the first row is used; a null from toRows is taken as no row.
            return rows != null ? rows.get(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static void writeState(SQLiteDatabase db, String appUid, boolean exists, ContentValues values) {
        // exists comes from readState in the same Work. On insert the userId is added to values,
        // so the caller's ContentValues gains that key.
        if (exists) {
            db.update("BKRuleEngine", values, "userId = ?", new String[]{String.valueOf(appUid)});
        } else {
            values.put("userId", appUid);
            db.insertOrThrow("BKRuleEngine", null, values);
        }
    }

    private static JSONObject parse(String json) {
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                // An unreadable value is replaced.
            }
        }
        return new JSONObject();
    }
}
