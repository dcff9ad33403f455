/*
 * Forwards the inbox, events, user info and activity lookups to the journey script through a
 * BkJsEngine that wraps the shared Duktape. The required order is loadJourney first, so the
 * callback can put scripts into the Duktape, and then markInboxLoaded. Only markInboxLoaded sets
 * the flag that lets recordEvent, sendRecords and findJourney reach the script. Events and records
 * sent before that are dropped, not queued.
 */
package com.quadavan.journeys;

import android.content.Context;
import android.text.TextUtils;

import com.quadavan.ruleengine.BkJsEngine;
import com.quadavan.utils.BKUtilLogger;
import com.squareup.duktape.Duktape;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows the user through journeys: ordered steps of activities that events and user info
 * advance. The journey code runs in this engine's Duktape, the one the rules wrapper is loaded
 * into, and is expected to define {@code $BK$.Journey} with {@code v()} (its version),
 * {@code setInbox(inboxJson)}, {@code recordEvent(eventJson)}, {@code setUserInfo(recordsJson)}
 * and {@code find(activityType, campaignId)}, which returns the matching journey step as
 * {"type", "status", "activityId"}. Until the code is loaded every call does nothing.
 */
public class JourneyEngine {

    /**
     * The function name is added to this prefix. For example, JOURNEY + "find" gives
     * "$BK$.Journey.find".
     */
    private static final String JOURNEY = "$BK$.Journey.";

    /**
     * Receives the engine's Duktape once the journey can be loaded into it.
     */
    public interface Callback {
        void onJourneyLoaded(Duktape duktape);
    }

    /**
     * The journey step that applies to an activity request.
     */
    public static class JourneyRule {
        private final String type;
        private final String status;
        private final String activityId;

        public JourneyRule(String type, String status, String activityId) {
            this.type = type;
            this.status = status;
            this.activityId = activityId;
        }

        /**
         * "i" when the step shows an activity in place of the one requested.
         */
        public String getType() {
            return type;
        }

        /**
         * "active" while the step is live.
         */
        public String getStatus() {
            return status;
        }

        /**
         * The key of the activity the step shows, as QuadaVan.getActivity(String, ...) takes it.
         */
        public String getActivityId() {
            return activityId;
        }
    }

    private final Duktape duktape;
    private final BkJsEngine engine;
    /**
     * Volatile so that a true written on one thread, such as the load thread, is seen by threads
     * calling recordEvent or findJourney. Nothing resets it to false.
     */
    private volatile boolean inboxLoaded;

    public JourneyEngine(Duktape duktape) {
        this.duktape = duktape;
        // The duktape field and the engine both address the same Duktape. The callback loads
        // scripts into it, and the engine calls functions in those scripts.
        this.engine = new BkJsEngine(duktape);
    }

    /**
     * Hands the Duktape to the callback on a worker thread, where the caller loads the scripts
     * for the given rules version into it. The callback may query the database and wait for it,
     * so it never runs on the database thread.
     */
    public void loadJourney(Context context, final String ruleJsVersion, final Callback callback) {
        // Each call starts a new thread. Calling this twice hands the same Duktape to two
        // callbacks that run at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BKUtilLogger.showDebugLog("bk_test", "journey engine loading rules version " + ruleJsVersion);
                callback.onJourneyLoaded(duktape);
            }
        }, "bk-journey-load").start();
    }

    /**
     * Gives the journey code the inbox the rules were loaded with; journeys start from its
     * notifications.
     */
    public void markInboxLoaded(String inboxJson) {
        // setInbox runs before the flag is set. So the other calls stay gated until the script has
        // been given the inbox.
        engine.call(JOURNEY + "setInbox", inboxJson);
        inboxLoaded = true;
    }

    /**
     * Passes an event, as {"type", "subtype", "timer", "params"} JSON, to the journeys.
     */
    public void recordEvent(String eventJson) {
        if (inboxLoaded) {
            engine.call(JOURNEY + "recordEvent", eventJson);
        }
    }

    /**
     * Passes the user info records just stored, as a JSON array of {"k", "v", "ft", "t"}.
     */
    public void sendRecords(String recordsJson) {
        if (inboxLoaded) {
            engine.call(JOURNEY + "setUserInfo", recordsJson);
        }
    }

    /**
     * Returns the journey step for a request of this activity type and campaign, or null when no
     * journey applies.
     */
    public JourneyRule findJourney(int activityType, String campaignId) {
        if (!inboxLoaded) {
            return null;
        }
        // The type and campaign are passed to find as script arguments. A null or empty result
        // means no journey step matches.
        String json = engine.call(JOURNEY + "find", activityType, campaignId);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject rule = new JSONObject(json);
            // optString gives "" for absent keys. A step without "activityId" therefore has an
            // empty id rather than null.
            return new JourneyRule(rule.optString("type"), rule.optString("status"), rule.optString("activityId"));
        } catch (JSONException e) {
            // A result that is not valid JSON is logged and treated the same as no matching
            // journey.
            BKUtilLogger.showDebugLog("bk_test", "journey step unreadable: " + json);
            return null;
        }
    }
}
