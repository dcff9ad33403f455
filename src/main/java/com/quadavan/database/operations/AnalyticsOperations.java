/*
 * Records analytics events, push-amplification entries, preferences and the event-name map in the
 * shared SqlDatabase, sending each statement with the caller's requestId and DatabaseCallback. An
 * event row is opened by insertEvent or insertNamedEvent, which leave EndTime NULL when
 * isOpenSession is true. It is later closed by one of the methods that write EndTime, some of
 * which match only rows of the session stored under the Session_Event_ID preference. Sync state
 * moves from 0 to 1 through markEventsSynced for events and markPushSyncedById for pushes.
 * getEventsWithMap reads closed events and rewrites some subtypes through the EventMap table,
 * which saveEventMap replaces wholesale.
 */
package com.quadavan.database.operations;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.DatabaseObserver;
import com.quadavan.database.DatabaseProvider;
import com.quadavan.database.SqlDatabase;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DateUtil;
import com.quadavan.utils.PreferenceStore;

import java.util.ArrayList;

public class AnalyticsOperations implements DatabaseObserver {


    /**
     * Used only to reach PreferenceStore for the current session id and the dispatch time.
     */
    private Context context = null;
    private SqlDatabase database = null;

    /**
     * Constructor to initialize the database provider instance
     *
     * @param context application context
     */
    public AnalyticsOperations(Context context) {
        this.context = context;
        database = DatabaseProvider.getInstance(context);
    }

    /**
     * Closes every still-open event of the current session. With no stored Session_Event_ID, the
     * default "" makes the clause SessionID='', so only rows saved with an empty session id match.
     */
    public void endSessionEvents(int requestId, DatabaseCallback callback) {
        ContentValues values = new ContentValues();
        long endTime = DateUtil.currentTimeUtc();
        String sessionid = PreferenceStore.getInstance(context).getString("Session_Event_ID", "");
        values.put("EndTime", endTime);
        String whereClause = "SessionID=" + quote(sessionid) + " AND EndTime IS NULL";
        database.update("Analytics", whereClause, values, requestId, callback);
    }

    /**
     * Closes still-open events of all sessions at once. The end time is the stored
     * Dispatch_Event_Time when it is non-zero, else the current UTC time; e.g. a stored 5000
     * stamps 5000 on each open row, while 0 stamps the current time.
     */
    public void closeTimedEvents(int requestId, DatabaseCallback callback) {
        ContentValues values = new ContentValues();
        long endTime = DateUtil.currentTimeUtc();
        try {
            long dispatchEndTime = PreferenceStore.getInstance(context).getLong("Dispatch_Event_Time", 0L);
            if (dispatchEndTime != 0) {
                endTime = dispatchEndTime;
            }

        } catch (Exception e) {
            BKUtilLogger.showDebugLog("bk_test", "Error in fetching closing time for timed events");
            e.printStackTrace();
        }
        values.put("EndTime", endTime);
        String whereClause = "EndTime IS NULL";
        database.update("Analytics", whereClause, values, requestId, callback);
        // Reset after the update is issued, so a later call falls back to the current time instead
        // of reusing the same dispatch time.
        PreferenceStore.getInstance(context).putLong("Dispatch_Event_Time", 0L);
    }

    /**
     * eventIds goes into the IN list exactly as given, so it must already be a comma-separated
     * list of SQL literals such as 'e1','e2'.
     */
    public void deleteEvents(String eventIds, int requestId, DatabaseCallback callback) {
        String query = "Delete from Analytics WHERE EventID IN (" + eventIds + ")";
        BKUtilLogger.showDebugLog("bk_test", "session packet events" + eventIds);
        database.rawQuery(query, requestId, callback);
    }

    public void getPushAmplifications(int requestId, DatabaseCallback callback) {
        database.rawQuery("Select * from PushAmplification", requestId, callback);
    }

    public void getSessionIds(int requestId, DatabaseCallback callback) {
        database.rawQuery("Select DISTINCT SessionID from Analytics", requestId, callback);
    }

    public void closeSessionEvent(String eventId, int requestId, DatabaseCallback callback) {
        ContentValues values = new ContentValues();
        String sessionid = PreferenceStore.getInstance(context).getString("Session_Event_ID", "");
        String whereClause = "SessionID=" + quote(sessionid) + " AND EventID=" + quote(eventId);
        long endTime = DateUtil.currentTimeUtc();
        values.put("EndTime", endTime);
        database.update("Analytics", whereClause, values, requestId, callback);
    }

    /**
     * count() with no argument is SQLite's count of all rows, so the result is a single row
     * holding the total.
     */
    public void getEventCount(int requestId, DatabaseCallback callback) {
        database.rawQuery("Select count() from Analytics", requestId, callback);

    }

    /**
     * Marks the given events as synced
     *
     * @param packetId comma separated event ids
     */
    public void markEventsSynced(String packetId, int requestId, DatabaseCallback callback) {
        // State 1 marks an event synced, against the 0 written by both insert methods. packetId is
        // inlined verbatim like in deleteEvents, e.g. "'e1','e2'" yields EventID IN ('e1','e2').
        ContentValues values = new ContentValues();
        values.put("State", 1);
        String whereClause = "EventID IN (" + packetId + ")";
        database.update("Analytics", whereClause, values, requestId, callback);

    }


    /**
     * Stores EventType and EventSubType as strings. An open event keeps EndTime NULL so the
     * EndTime IS NULL closers find it, while a closed one gets StartTime as its EndTime, a zero
     * duration. Empty or null text leaves the String column unset.
     */
    public void insertEvent(String eventID, int l, int eventSubType, String text, String sessionID, long currentTimeUtc,
                            boolean isOpenSession, int requestId, DatabaseCallback callback) {
        ContentValues values = new ContentValues();
        values.put("EventType", String.valueOf(l));
        values.put("SessionID", sessionID);
        values.put("EventID", eventID);
        values.put("EventSubType", String.valueOf(eventSubType));
        values.put("StartTime", currentTimeUtc);
        values.put("State", 0);
        // With EventName NULL, the EventName= comparisons in getLatestEventByName,
        // getFirstEventByName and closeEventsByName never match rows written here.
        values.putNull("EventName");
        if (!isOpenSession) {
            values.put("EndTime", currentTimeUtc);
        }
        if (!TextUtils.isEmpty(text)) {
            values.put("String", text);
        }

        database.insert("Analytics", values, requestId, callback);
    }

    public void deletePushAmplification(String messageID, int requestId, DatabaseCallback callback) {
        String query = "Delete from PushAmplification WHERE messageIds =" + quote(messageID);
        database.rawQuery(query, requestId, callback);
    }

    /**
     * Reads the mapped subtype for a name from EventMap, the same table getEventsWithMap joins
     * against.
     */
    public void getEventSubType(String eventName, int requestId, DatabaseCallback callback) {
        String query = String.format("SELECT %1$s from %2$s WHERE %3$s = %4$s",
                "eventSubType",
                "EventMap",
                "eventName",
                quote(eventName));
        database.rawQuery(query, requestId, callback);
    }

    /**
     * Setting pushSyncState to 1 on every row with that message id takes it out of
     * getUnsyncedPushes.
     */
    public void markPushSyncedById(String messageIds, int requestId, DatabaseCallback callback) {
        ContentValues values = new ContentValues();
        values.put("pushSyncState", 1);
        String whereClause = "messageIds =" + quote(messageIds);
        database.update("PushAmplification", whereClause, values, requestId, callback);
    }

    public void getUnsyncedPushes(int requestId, DatabaseCallback callback) {
        database.rawQuery("Select * from PushAmplification WHERE pushSyncState ='0'", requestId, callback);
    }

    /**
     * Selects only events of the fixed subtype '102' within the given session.
     */
    public void getSessionEventsByType(int requestId, DatabaseCallback callback, String sessionId) {
        String query = "Select * from Analytics where EventSubType ='102' AND SessionID =" + quote(sessionId);
        database.rawQuery(query, requestId, callback);
    }

    /**
     * Sorting by StartTime descending with limit 1 returns the most recently started row with that
     * name.
     */
    public void getLatestEventByName(String eventName, int requestId, DatabaseCallback callback) {
        String query = "Select * from Analytics where EventName=" + quote(eventName) + " ORDER BY StartTime DESC " + " limit 1 ";
        database.rawQuery(query, requestId, callback);
    }

    public void getPreferences(int requestId, DatabaseCallback callback) {
        database.rawQuery("SELECT * FROM BKPreferences", requestId, callback);
    }

    /**
     * Same lookup with ascending order, so the earliest-started row is returned.
     */
    public void getFirstEventByName(String eventName, int requestId, DatabaseCallback callback) {
        String query = "Select * from Analytics where EventName=" + quote(eventName) + " ORDER BY StartTime ASC " + " limit 1 ";
        database.rawQuery(query, requestId, callback);
    }

    /**
     * Unlike insertEvent, stores EventType and EventSubType as integers and sets EventName. This
     * makes the row visible to the name-based lookups and to the EventMap join in
     * getEventsWithMap.
     */
    public void insertNamedEvent(String eventID, String eventName, int pageOns, int eventSubType, String text, String sessionID, long currentTimeUtc, boolean isOpenSession, int requestId, DatabaseCallback callback) {
        ContentValues values = new ContentValues();
        values.put("EventType", pageOns);
        values.put("SessionID", sessionID);
        values.put("EventID", eventID);
        values.put("EventSubType", eventSubType);
        values.put("StartTime", currentTimeUtc);
        values.put("State", 0);
        values.put("EventName", eventName);
        if (!isOpenSession) {
            values.put("EndTime", currentTimeUtc);
        }
        if (!TextUtils.isEmpty(text)) {
            values.put("String", text);
        }

        database.insert("Analytics", values, requestId, callback);
    }

    /**
     * Attaches text to an event of the current session and closes it in the same update. The
     * EndTime IS NULL condition leaves an already closed event unchanged.
     */
    public void updateEventString(String eventId, String text, int requestId, DatabaseCallback callback) {
        ContentValues values = new ContentValues();
        String sessionid = PreferenceStore.getInstance(context).getString("Session_Event_ID", "");
        values.put("String", text);
        values.put("EndTime", DateUtil.currentTimeUtc());
        String whereClause = "SessionID=" + quote(sessionid) + " AND EventID=" + quote(eventId) + " AND EndTime IS NULL";
        database.update("Analytics", whereClause, values, requestId, callback);
    }

    /**
     * Returns up to eventCount closed events (EndTime not null), left-joined to EventMap by name.
     * For a row with EventType '8' whose name has a map entry, the mapped eventSubType replaces
     * EventSubType; e.g. type '8' with a name mapped to 7 yields subtype 7, while type '3' keeps
     * its own. Columns that EventMap shares by name are qualified with a or m because SQLite
     * compares column names case-insensitively.
     */
    public void getEventsWithMap(int eventCount, int requestId, DatabaseCallback callback) {
        String query = String.format("SELECT %1$s, %2$s, %3$s,  case when (a.%3$s = '8' and m.%14$s not null) then m.%14$s else a.%4$s end %4$s, %5$s, %6$s, %7$s, %8$s, %9$s, a.%10$s from %11$s a left join %12$s m on a.%10$s = m.%13$s where a.%7$s is not null LIMIT %15$s",
                "SessionID",
                "EventID",
                "EventType",
                "EventSubType",
                "String",
                "StartTime",
                "EndTime",
                "Location",
                "State",
                "EventName",
                "Analytics",
                "EventMap",
                "eventName",
                "eventSubType",
                eventCount
        );
        database.rawQuery(query, requestId, callback);
    }

    /**
     * Adds a row without touching existing BKPreferences rows; only clearPreferences removes them.
     */
    public void savePreferences(String appId, String ownerId, String appStatus, int userIdState, int anonymousUseridState, int requestId, DatabaseCallback callback) {
        ContentValues values = new ContentValues();
        values.put("AppId", appId);
        values.put("OwnerId", ownerId);
        values.put("AppStatus", appStatus);
        values.put("UserIdState", userIdState);
        values.put("AppuidState", anonymousUseridState);
        database.insert("BKPreferences", values, requestId, callback);
    }

    public void clearPreferences(int requestId, DatabaseCallback callback) {

        database.rawQuery("DELETE FROM BKPreferences", requestId, callback);
    }

    /**
     * whereClause and values pass through verbatim, so the caller supplies any quoting.
     */
    public void updateEvents(String whereClause, int requestId, DatabaseCallback callback, ContentValues values) {
        database.update("Analytics", whereClause, values, requestId, callback);
    }

    /**
     * Treats both a NULL and an empty-string EndTime as open, a wider test than the EndTime IS
     * NULL used by the closing methods.
     */
    public void getOpenSessionEvents(int requestId, DatabaseCallback callback, String sessionId) {
        String query = "Select * from Analytics where SessionID =" + quote(sessionId) + " AND ( EndTime IS NULL OR EndTime =''" + ")";
        database.rawQuery(query, requestId, callback);
    }

    /**
     * Inserts a new PushAmplification row, not an update, with pushSyncState 0. getUnsyncedPushes
     * returns it until markPushSyncedById sets 1, and a null id is stored as the text "null".
     */
    public void updatePushAmplification(String messageids, int islocal, int requestId, DatabaseCallback callback) {
        ContentValues values = new ContentValues();
        values.put("pushIsLocal", String.valueOf(islocal));
        values.put("messageIds", String.valueOf(messageids));
        values.put("pushUpdatedTime", DateUtil.currentTimeUtc());
        values.put("pushSyncState", 0);
        database.insert("PushAmplification", values, requestId, callback);

    }

    public void getPushByMessageId(int requestId, String messageIds, DatabaseCallback callback) {
        String query = "Select * from PushAmplification where messageIds =" + quote(messageIds);
        database.rawQuery(query, requestId, callback);
    }

    /**
     * There is no EndTime IS NULL filter, so every row with this name in every session gets a
     * fresh EndTime, including rows already closed.
     */
    public void closeEventsByName(String eventName, int requestId, DatabaseCallback callback) {
        ContentValues values = new ContentValues();
        long endTime = DateUtil.currentTimeUtc();
        values.put("EndTime", endTime);
        String whereClause = "EventName=" + quote(eventName);
        database.update("Analytics", whereClause, values, requestId, callback);

    }

    /**
     * Keyed on EventID in the same way as closeEventsByName; in this signature callback comes
     * before requestId.
     */
    public void closeEventsById(String eventId, DatabaseCallback callback, int requestId) {
        ContentValues values = new ContentValues();
        long endTime = DateUtil.currentTimeUtc();
        values.put("EndTime", endTime);
        String whereClause = "EventID=" + quote(eventId);
        database.update("Analytics", whereClause, values, requestId, callback);
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles inner quotes, e.g. O'Brien
     * becomes 'O''Brien'. String.valueOf turns null into the literal 'null' rather than failing.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Replaces the whole EventMap: it deletes all rows and inserts the new list only when that
     * delete reports status 0, so after a failed delete the old map stays. Both steps use
     * requestId -1, and no caller is notified.
     */
    public void saveEventMap(final ArrayList<ContentValues> values) {
        database.delete("EventMap", null, -1, new DatabaseCallback() {
            @Override
            public void onResult(ArrayList<ContentValues> result, byte status, int requestId) {
                if (status == 0) {
                    database.insertAll("EventMap", values, -1, null);
                }
            }
        });
    }
}
