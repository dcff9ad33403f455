/*
 * Owns one BkJsEngine for the rules and an initialized flag that it also mirrors into BKEngine.
 * loadScript must run first. It evaluates the script and publishes the engine, then reads the
 * stored state and calls init on a separate thread; after that both flags are set and queued
 * events are replayed. Every other method reads the engine once and skips the call when none is
 * published, so events sent before loading are dropped here.
 */
package com.quadavan.ruleengine;

import android.content.ContentValues;
import android.content.Context;

import com.quadavan.BKEngine;
import com.quadavan.database.DatabaseCallback;
import com.squareup.duktape.Duktape;

import java.util.ArrayList;

/**
 * Runs the live rules: the rules wrapper script, loaded into the journey engine's Duktape, gets
 * the SDK's events, timer ticks and survey responses and reports matches through the listener.
 *
 * <p>The script is expected to define {@code $BK$.Rules} with {@code init(aggValues,
 * executedRules)}, {@code processEvent(eventJson)}, {@code onTimer(seconds)},
 * {@code setSurveyRules(rulesJson)}, {@code evaluateSurvey(responseJson)} (returning the next
 * question id) and {@code filterInbox(notificationsJson, platformInfoJson)} (returning the
 * notifications this device should get). Until a script is loaded every call does nothing.
 */
public class RuleEngineHost {

    private static final String RULES = "$BK$.Rules.";

    private final BkJsEngine.EngineLogger logger;
    private final BkJsEngine.BkRuleEngineListener listener;
    /**
     * Volatile because the init thread and the callers of the other methods read and write these
     * fields without a lock.
     */
    private volatile BkJsEngine engine;
    private volatile boolean initialized;

    public RuleEngineHost(BkJsEngine.EngineLogger logger, BkJsEngine.BkRuleEngineListener listener) {
        this.logger = logger;
        this.listener = listener;
    }

    /**
     * Runs the rules script in the given Duktape, then starts the rules from the current user's
     * stored aggregates and executed rules. Once started the engine counts as initialized, and the
     * events BKEngine queued meanwhile are replayed.
     *
     * @throws RuntimeException when the script does not parse or throws
     */
    public void loadScript(Context context, String script, Duktape duktape) {
        BkJsEngine jsEngine = engine;
        // Reusing the engine for the same Duktape avoids a second bind, which that Duktape would
        // reject. A different Duktape gets a fresh engine with its own bridge.
        if (jsEngine == null || jsEngine.getDuktape() != duktape) {
            jsEngine = new BkJsEngine(duktape);
            jsEngine.bind(logger, listener);
        }
        jsEngine.evaluate(script, "rules_wrapper.js");
        // The engine is published only after the script has been evaluated, so a script that
        // throws leaves the previous engine in use.
        engine = jsEngine;

        final BkJsEngine started = jsEngine;
        new RuleEngine(context).fetchState(BKEngine.getInstance().appUid, -1, new DatabaseCallback() {
            @Override
            public void onResult(ArrayList<ContentValues> result, byte status, int requestId) {
                // With no stored row both values are null and reach init as JavaScript null; the
                // query's status is not checked.
                final String aggValues = result != null ? result.get(0).getAsString("aggValues") : null;
                final String executedRules = result != null ? result.get(0).getAsString("rules") : null;
                // The rules may call back into the SDK, which queries the database, so they run
                // off the database thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        started.call(RULES + "init", aggValues, executedRules);
                        // The flags are set even if init failed, since call reports a failure only
                        // by returning null. They are set before the replay starts.
                        initialized = true;
                        BKEngine.initialized = true;
                        BKEngine.flushPendingEvents();
                    }
                }, "bk-rules-init").start();
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Passes an event, as {"type", "subtype", "timer", "params"} JSON, to the rules.
     */
    public void sendEvent(String eventJson) {
        // The engine is copied to a local once, so a concurrent loadScript cannot swap it between
        // the null check and the call.
        BkJsEngine jsEngine = engine;
        if (jsEngine != null) {
            jsEngine.call(RULES + "processEvent", eventJson);
        }
    }

    /**
     * Tells the rules how many seconds have passed since the SDK started, for time-based rules.
     */
    public void onTimerElapsed(long elapsedSeconds) {
        BkJsEngine jsEngine = engine;
        if (jsEngine != null) {
            // The long goes in as a bare number literal, such as onTimer(30).
            jsEngine.call(RULES + "onTimer", elapsedSeconds);
        }
    }

    public void setSurveyRules(String rulesJson) {
        BkJsEngine jsEngine = engine;
        if (jsEngine != null) {
            jsEngine.call(RULES + "setSurveyRules", rulesJson);
        }
    }

    /**
     * Returns the id of the question that follows the given response, or null when the rules give
     * none or are not loaded.
     */
    public String evaluateSurvey(String responseJson) {
        BkJsEngine jsEngine = engine;
        return jsEngine != null ? jsEngine.call(RULES + "evaluateSurvey", responseJson) : null;
    }

    /**
     * Returns the JSON array of the notifications meant for this platform, app version and push
     * token state. Without loaded rules the notifications come back unfiltered.
     */
    public String filterInbox(String notificationsJson, String platformInfo) {
        BkJsEngine jsEngine = engine;
        String filtered = jsEngine != null ? jsEngine.call(RULES + "filterInbox", notificationsJson, platformInfo) : null;
        // A null result, whether from a missing engine, a failed call or a function that returns
        // nothing, leaves the list as given.
        return filtered != null ? filtered : notificationsJson;
    }
}
