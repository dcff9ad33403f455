/*
 * Delivers activity responses to the server and keeps the undeliverable ones for a later retry.
 * send(JSONObject) wraps one response in a single-element array and either posts it at once or
 * stores it; send() later reads the stored rows back and posts each one, deleting a row only after
 * a success or a client rejection. For a locked mini game, the listener hears how each immediate
 * send ended: a result when the server reports correctness, otherwise onSessionEnded. sendAction
 * and sendEvent also turn the same JSON into an analytics event whose params are plain maps and
 * lists.
 */
package com.quadavan.apirequests;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.quadavan.BKEngine;
import com.quadavan.BKProperties;
import com.quadavan.activity.minigames.BKMiniGamesWebActivity;
import com.quadavan.database.DatabaseCallback;
import com.quadavan.database.operations.ActivityResponseOperations;
import com.quadavan.networking.NetworkClient;
import com.quadavan.networking.NetworkRequest;
import com.quadavan.networking.ResponseCallback;
import com.quadavan.utils.AccountValidator;
import com.quadavan.utils.BKUtilLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's answers to activities (survey, trivia, mini game and in-app message actions) to
 * the server, and records activity events. An answer that can't be delivered (no network, no
 * answer, or a server error) is kept in the ActivityResponses table, and send() retries it later.
 */
public class ActionRequest extends BaseRequests {

    /**
     * One constant id tags every database call; the callbacks here never read it, so calls in
     * flight under the same id do not interfere.
     */
    private static final int REQUEST_ID = -1;

    /**
     * Game callbacks fire only when this listener is set and locked is true; with either missing
     * the response is still sent or stored, but nobody is told.
     */
    private BKMiniGamesWebActivity.GameListener gameListener;
    private boolean locked;

    public ActionRequest(Context context) {
        super(context);
    }

    /**
     * For a locked mini game, the server's answer to the response says whether the user was right;
     * it is passed to this listener. Without an answer the listener hears onSessionEnded.
     */
    public void setGameListener(BKMiniGamesWebActivity.GameListener gameListener) {
        this.gameListener = gameListener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Sends one activity response, as a one-element JSON array, with the current session id.
     */
    public void send(JSONObject data) {
        if (data == null) {
            BKUtilLogger.showErrorLog("bk_test", "Activity response is null, nothing sent");
            return;
        }
        // The response is serialised once here, so the exact string that is posted is also the one
        // stored and later resent unchanged.
        final String responses = new JSONArray().put(data).toString();
        // The session id is captured now, so a response stored offline is retried under the
        // session it was given in, not the session current at retry time.
        final String sessionId = getSessionId();
        // Offline, no request is attempted: the response is stored and a locked game is ended at
        // once, since no result can arrive.
        if (!AccountValidator.isNetworkAvailable(getContext())) {
            BKUtilLogger.showErrorLog("bk_test", "No network, activity response stored for later");
            store(responses, sessionId);
            endGameSession();
            return;
        }
        NetworkRequest request = new ApiRequests(getContext()).setActivityResponse(responses, sessionId);
        NetworkClient.execute(request, new ResponseCallback() {
            @Override
            public void onResponse(int requestCode, String url, int status, Object response, String message) {
                BKUtilLogger.showDebugLog("bk_test", "Activity response status: " + status + " response: " + response);
                // Status 0 is the only success; the game result is then parsed from the response
                // body.
                if (status == 0) {
                    deliverGameResult(response);
                } else {
                    // Rejected answers (4xx) are dropped; anything that may succeed later is kept.
                    if (status == -1 || status >= 500) {
                        store(responses, sessionId);
                    }
                    // Every failure ends a locked game, whether or not the response was kept for
                    // retry.
                    endGameSession();
                }
            }
        });
    }

    /**
     * Retries every stored response; each one is deleted once the server has accepted it.
     */
    public void send() {
        final ActivityResponseOperations operations = new ActivityResponseOperations(getContext());
        // The read is asynchronous; each row's post is fired inside this callback without waiting
        // for the previous one, so rows can finish in any order.
        operations.getActivityResponses(REQUEST_ID, new DatabaseCallback() {
            @Override
            public void onResult(ArrayList<ContentValues> result, byte status, int requestId) {
                if (result == null || result.isEmpty()) {
                    return;
                }
                for (ContentValues row : result) {
                    // A row without a row id could not be deleted after sending, so it is skipped,
                    // as is a row whose stored response is empty.
                    final Integer rowId = rowIdOf(row);
                    String responses = row.getAsString("ActivityResponse");
                    String sessionId = row.getAsString("SessionID");
                    if (rowId == null || TextUtils.isEmpty(responses)) {
                        continue;
                    }
                    NetworkRequest request = new ApiRequests(getContext()).setActivityResponse(responses,
                            sessionId != null ? sessionId : getSessionId());
                    NetworkClient.execute(request, new ResponseCallback() {
                        @Override
                        public void onResponse(int requestCode, String url, int status, Object response, String message) {
                            // A rejected response would fail again, so it is dropped as well.
                            if (status == 0 || (status >= 400 && status < 500)) {
                                operations.deleteActivityResponse(rowId, REQUEST_ID, new DatabaseCallback() {
                                    @Override
                                    public void onResult(ArrayList<ContentValues> result, byte status, int requestId) {
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * An in-app message action: recorded as a responded activity event and sent as the
     * activity's response.
     */
    public void sendAction(JSONObject eventJson) {
        // The event is created before the network send, so it is recorded even when the response
        // is only stored for later.
        sendEvent(eventJson, BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_RESPONDED);
        send(eventJson);
    }

    /**
     * Records an activity event of the given sub type whose params are the JSON's fields.
     */
    public void sendEvent(JSONObject eventJson, BKProperties.BKEventSubType subType) {
        if (eventJson == null || subType == null) {
            return;
        }
        HashMap<String, Object> params = toMap(eventJson);
        BKEngine.createUnnamedEvent(BKProperties.BKEventType.BK_EVENT_ACTIVITY, subType.getValue(), params, false);
    }

    /**
     * Inserts one row holding the serialised array and its session id; the outcome of the insert
     * is ignored.
     */
    private void store(String responses, String sessionId) {
        new ActivityResponseOperations(getContext()).insertActivityResponse(responses, sessionId, REQUEST_ID,
                new DatabaseCallback() {
                    @Override
                    public void onResult(ArrayList<ContentValues> result, byte status, int requestId) {
                    }
                });
    }

    /**
     * The answer is read from the response's "data" object (or the response itself): "correct"
     * and "ordering". It only matters for a locked game with a listener.
     */
    private void deliverGameResult(Object response) {
        if (gameListener == null || !locked) {
            return;
        }
        try {
            // String.valueOf accepts a String body or a JSON object alike; a null response becomes
            // "null", fails to convert to an object and ends the session below.
            JSONObject json = new JSONObject(String.valueOf(response));
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                data = json;
            }
            if (data.has("correct")) {
                // optString yields an empty string when ordering is absent; the session is not
                // ended on this path.
                gameListener.onGameResult(data.optBoolean("correct"), data.optString("ordering"));
                return;
            }
        } catch (JSONException e) {
            BKUtilLogger.showErrorLog("bk_test", "Invalid game result", e);
        }
        // Reached both when the body can't be parsed and when it has no correct field.
        gameListener.onSessionEnded();
    }

    private void endGameSession() {
        if (gameListener != null && locked) {
            gameListener.onSessionEnded();
        }
    }

    private static Integer rowIdOf(ContentValues row) {
        // The row id is looked up under the lower-case key first, then the upper-case one; null
        // when neither is present.
        Integer rowId = row.getAsInteger("rowid");
        if (rowId == null) {
            rowId = row.getAsInteger("ROWID");
        }
        return rowId;
    }

    /**
     * Builds a new map from the object's keys through toPlain; keys whose value ends up null are
     * left out entirely.
     */
    private static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = toPlain(json.opt(key));
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    private static Object toPlain(Object value) {
        // JSONObject.NULL maps to null so callers drop that key or element; for example
        // {"a":null,"b":[1,null]} becomes a map holding only b, a list containing just 1.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Object item = toPlain(array.opt(i));
                if (item != null) {
                    list.add(item);
                }
            }
            return list;
        }
        return value;
    }
}
