/*
 * One process-wide instance keeps the application context and an AnalyticsOperations that does all
 * the table work. initialize should run first; without it, events are stored under an empty
 * session id. recordEvent, closeEvent and clearEvent write rows. dispatch, flush and the timer set
 * by setDispatchInterval move closed rows to the server through sendEvents. The dispatching flag,
 * guarded by the instance lock, is set in dispatch and cleared only in finishDispatch, which every
 * send path reaches, so at most one read-send-delete cycle is in flight.
 */
package com.quadavan.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadavan.BKEngine;
import com.quadavan.BKProperties.BKEventType;
import com.quadavan.apirequests.ApiRequests;
import com.quadavan.callback.BKDispatchCallback;
import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.DatabaseProvider;
import com.quadavan.database.SqlDatabase;
import com.quadavan.database.operations.AnalyticsOperations;
import com.quadavan.networking.NetworkClient;
import com.quadavan.networking.ResponseCallback;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DateUtil;
import com.quadavan.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records analytics events in the Analytics table and sends the closed ones to the events
 * endpoint, removing them once the server has taken them. Each event belongs to the session the
 * engine started last; an event recorded as delayed stays open (no EndTime) until it is closed,
 * and only closed events are sent.
 */
public class AnalyticsEngine {

    /**
     * Caps one payload; a larger backlog needs further dispatch calls, because one call never
     * loops.
     */
    private static final int MAX_EVENTS_PER_DISPATCH = 100;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static AnalyticsEngine instance;

    private Context context;
    private AnalyticsOperations operations;
    private Timer dispatchTimer;
    /**
     * True from the moment dispatch claims the cycle until finishDispatch ends it.
     */
    private boolean dispatching;

    private AnalyticsEngine(Context context) {
        attach(context);
    }

    public static synchronized AnalyticsEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsEngine(context);
        } else if (instance.context == null) {
            instance.attach(context);
        }
        return instance;
    }

    public static AnalyticsEngine from(Context context) {
        return getInstance(context);
    }

    private void attach(Context context) {
        if (context != null) {
            // The application context is kept because the static instance outlives any single
            // screen.
            this.context = context.getApplicationContext();
            this.operations = new AnalyticsOperations(this.context);
        }
    }

    /**
     * Starts a new session: its id becomes the engine's session id and the "Session_Event_ID"
     * every event of the session is stored under.
     */
    public synchronized void initialize(Bundle bundle) {
        // Without a context no session starts, and the previous "Session_Event_ID" stays in use.
        if (context == null) {
            return;
        }
        String sessionId = UUID.randomUUID().toString();
        BKEngine.getInstance().sessionId = sessionId;
        // recordEvent and flush read the session from preferences, not from the engine field, so
        // the stored value decides which session new events join.
        PreferenceStore.getInstance(context).putString("Session_Event_ID", sessionId);
        BKUtilLogger.showDebugLog("bk_test", "analytics session started: " + sessionId);
    }

    /**
     * Records an event of the current session.
     *
     * @param name      the event name; null or empty for unnamed (system) events
     * @param subType   the event sub type
     * @param details   the event data, as EventParamUtils.toArgs gives it
     * @param isDelayed true keeps the event open until closeEvent or clearEvent closes it
     * @return the event id, which ends in "$c" for custom events, "$p" for page views and "$i" for
     * in-app purchases; "" when the engine has no context yet
     */
    public String recordEvent(String name, BKEventType type, int subType, Object[] details, boolean isDelayed) {
        if (operations == null) {
            BKUtilLogger.showErrorLog("bk_test", "analytics is not initialised, event dropped: " + name);
            return "";
        }
        // For example, a custom event gets "<uuid>$c", and a type with no suffix gets the bare
        // UUID.
        String eventId = UUID.randomUUID().toString() + idSuffix(type);
        // "" when initialize has never stored a session.
        String sessionId = PreferenceStore.getInstance(context).getString("Session_Event_ID", "");
        String text = detailsText(details);
        long now = DateUtil.currentTimeUtc();
        if (TextUtils.isEmpty(name)) {
            // Unnamed and named events go through different inserts; an empty name counts as
            // unnamed.
            operations.insertEvent(eventId, type.getValue(), subType, text, sessionId, now, isDelayed, -1, null);
        } else {
            operations.insertNamedEvent(eventId, name, type.getValue(), subType, text, sessionId, now, isDelayed, -1, null);
        }
        return eventId;
    }

    /**
     * Closes the event now, keeping its data.
     */
    public void clearEvent(String eventId) {
        // A null or empty id is ignored rather than passed to the database.
        if (operations != null && !TextUtils.isEmpty(eventId)) {
            operations.closeEventsById(eventId, null, -1);
        }
    }

    /**
     * Closes an open event of the current session, replacing its data with the given close data.
     */
    public void closeEvent(String eventId, Object[] closeData) {
        if (operations != null) {
            // A null or empty closeData becomes null through detailsText, so the event closes with
            // no data.
            operations.updateEventString(eventId, detailsText(closeData), -1, null);
        }
    }

    /**
     * Closes an open event of the current session, recording where on screen it ended as
     * {"heatmapX": x}.
     */
    public void closeEvent(String eventId, int heatmapX) {
        if (operations == null) {
            return;
        }
        try {
            JSONObject heatmap = new JSONObject();
            // For example, 120 stores {"heatmapX":120} in place of the event's earlier data.
            heatmap.put("heatmapX", heatmapX);
            operations.updateEventString(eventId, heatmap.toString(), -1, null);
        } catch (JSONException e) {
            BKUtilLogger.showErrorLog("bk_test", "heatmap close failed", e);
        }
    }

    /**
     * Closes the events earlier sessions left open, so they are sent, then sends what is stored.
     */
    public void flush() {
        if (context == null) {
            return;
        }
        String sessionId = PreferenceStore.getInstance(context).getString("Session_Event_ID", "");
        ContentValues values = new ContentValues();
        values.put("EndTime", DateUtil.currentTimeUtc());
        // "SessionID <> ?" leaves the current session's open events alone, and under SQL rules
        // rows whose SessionID is NULL never match. For example, with session B current, the open
        // events of session A get an EndTime and become sendable.
        DatabaseProvider.getInstance(context).update("Analytics", "EndTime IS NULL AND SessionID <> ?",
                new String[]{sessionId}, values, -1, new DatabaseCallback() {
                    @Override
                    public void onResult(ArrayList<ContentValues> result, byte status, int requestId) {
                        // Dispatch runs whatever the update's status, so already closed events are
                        // still sent if the update failed.
                        dispatch(null, false);
                    }
                });
    }

    /**
     * Sends up to 100 closed events and deletes them once the server accepted them. Only one
     * dispatch runs at a time; a call made meanwhile reports false.
     *
     * @param callback      told whether the events were sent; nothing to send counts as success
     * @param getDeviceInfo adds the device's platform, model and OS version to the payload
     */
    public void dispatch(final BKDispatchCallback callback, final boolean getDeviceInfo) {
        // The check and the set happen under one lock, so two threads cannot both start a cycle;
        // the lock is released before the database read, so it is never held during I/O.
        synchronized (this) {
            if (operations == null || dispatching) {
                notifyDispatch(callback, false);
                return;
            }
            dispatching = true;
        }
        operations.getEventsWithMap(MAX_EVENTS_PER_DISPATCH, -1, new DatabaseCallback() {
            @Override
            public void onResult(ArrayList<ContentValues> rows, byte status, int requestId) {
                // A failed read reports failure and an empty table reports success with nothing
                // sent; both paths clear the flag.
                if (status != 0 || rows == null || rows.isEmpty()) {
                    finishDispatch(callback, status == 0);
                    return;
                }
                sendEvents(rows, callback, getDeviceInfo);
            }
        });
    }

    /**
     * Sends the stored events every durationInSecs seconds; 0 or less stops the periodic sending.
     */
    public synchronized void setDispatchInterval(long durationInSecs) {
        // Any existing timer is cancelled first, so repeated calls never leave two timers running.
        if (dispatchTimer != null) {
            dispatchTimer.cancel();
            dispatchTimer = null;
        }
        if (durationInSecs <= 0) {
            return;
        }
        // For example, 30 seconds gives a 30000 ms period, and the first send comes 30 seconds
        // after the call, not at once.
        long period = durationInSecs * 1000L;
        // The timer runs on a daemon thread, so it does not keep the process alive.
        dispatchTimer = new Timer("bk-dispatch", true);
        dispatchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A tick that lands during a running dispatch is refused and dropped, and no
                // callback reports it.
                dispatch(null, false);
            }
        }, period, period);
    }

    /**
     * Stops the periodic sending and closes the session's open events.
     */
    public synchronized void shutdown() {
        // Java locks are re-entrant, so this nested synchronized call does not block.
        setDispatchInterval(0);
        if (operations != null) {
            operations.endSessionEvents(-1, null);
        }
    }

    private void sendEvents(ArrayList<ContentValues> rows, final BKDispatchCallback callback, boolean getDeviceInfo) {
        final StringBuilder eventIds = new StringBuilder();
        JSONObject payload = new JSONObject();
        try {
            JSONArray events = new JSONArray();
            for (ContentValues row : rows) {
                JSONObject event = new JSONObject();
                // Every column of the row goes into the event under its column name.
                for (Map.Entry<String, Object> column : row.valueSet()) {
                    // org.json removes a key whose value is put as null, so JSONObject.NULL keeps
                    // null columns present as JSON null.
                    event.put(column.getKey(), column.getValue() == null ? JSONObject.NULL : column.getValue());
                }
                events.put(event);
                if (eventIds.length() > 0) {
                    eventIds.append(',');
                }
                // Each id is escaped and quoted for SQL, then joined with commas, for example
                // 'id1','id2', which is the list deleteEvents receives; a row with no EventID adds
                // 'null'.
                eventIds.append(DatabaseUtils.sqlEscapeString(String.valueOf(row.getAsString("EventID"))));
            }
            payload.put("events", events);
            if (getDeviceInfo) {
                JSONObject device = new JSONObject();
                device.put("platform", "android");
                device.put("manufacturer", Build.MANUFACTURER);
                device.put("model", Build.MODEL);
                device.put("osVersion", Build.VERSION.RELEASE);
                payload.put("device", device);
            }
        } catch (JSONException e) {
            BKUtilLogger.showErrorLog("bk_test", "events payload failed", e);
            // The rows stay stored and go out on a later dispatch.
            finishDispatch(callback, false);
            return;
        }
        NetworkClient.execute(new ApiRequests(context).setEventStatus(payload.toString(), null, false), new ResponseCallback() {
            @Override
            public void onResponse(int requestType, String method, int status, Object response, String extra) {
                // On any non-zero status nothing is deleted, so the same events are sent again
                // next time.
                if (status != 0) {
                    BKUtilLogger.showErrorLog("bk_test", "events dispatch failed: " + response);
                    finishDispatch(callback, false);
                    return;
                }
                // Only the ids in this payload are deleted, so events recorded during the send
                // stay for the next cycle.
                operations.deleteEvents(eventIds.toString(), -1, new DatabaseCallback() {
                    @Override
                    public void onResult(ArrayList<ContentValues> result, byte deleteStatus, int requestId) {
                        // Reports true once the delete callback runs, whatever deleteStatus is.
                        finishDispatch(callback, true);
                    }
                });
            }
        });
    }

    private void finishDispatch(BKDispatchCallback callback, boolean success) {
        synchronized (this) {
            // The flag is cleared before the callback runs, so the callback may start another
            // dispatch.
            dispatching = false;
        }
        notifyDispatch(callback, success);
    }

    private static void notifyDispatch(BKDispatchCallback callback, boolean success) {
        if (callback != null) {
            callback.onDispatchComplete(success);
        }
    }

    private static String idSuffix(BKEventType type) {
        switch (type) {
            case BK_EVENT_CUSTOM:
                return "$c";
            case BK_EVENT_PAGEVIEW:
                return "$p";
            case BK_EVENT_IN_APP_PURCHASE:
                return "$i";
            default:
                // Every other event type gets no suffix.
                return "";
        }
    }

    /**
     * A single value is stored as its text; several are stored as a JSON array.
     */
    private static String detailsText(Object[] details) {
        // Null or empty details are stored as null.
        if (details == null || details.length == 0) {
            return null;
        }
        if (details.length == 1) {
            return details[0] == null ? null : String.valueOf(details[0]);
        }
        // For example, {"a", 3} gives ["a",3], while the single value 3 gives "3".
        return new JSONArray(Arrays.asList(details)).toString();
    }
}
