/*
 * Wraps one Duktape instance for the SDK's scripts: bind exposes a Java bridge as a global,
 * evaluate loads code, and call invokes a script function by its dotted path. call writes the
 * invocation itself as JavaScript, turning each Java argument into a literal. It wraps the result
 * so objects come back as JSON, then normalizes whole-number doubles. Every failure of a call is
 * logged and becomes null instead of an exception.
 */
package com.quadavan.ruleengine;

import com.quadavan.utils.BKUtilLogger;
import com.squareup.duktape.Duktape;

import org.json.JSONObject;

/**
 * Runs the SDK's JavaScript (the rules wrapper and the journey code) in a Duktape instance.
 *
 * <p>Scripts reach the SDK through the global object {@code BKNative}, which has
 * {@code log(message)}, {@code onActionReceived(ruleId, eventName, msgId, campaignId, delayTime)}
 * and {@code onAggregatesUpdate(aggregatesJson)}. A missing argument reaches Java as the text
 * "undefined". The SDK calls the script functions under the global namespace {@code $BK$}.
 */
public class BkJsEngine {

    /**
     * Receives the script's log lines.
     */
    public interface EngineLogger {
        void log(String message);
    }

    /**
     * Receives what the rules decide.
     */
    public interface BkRuleEngineListener {

        /**
         * A rule matched: show the activities of ruleId, or msgId (a push payload JSON) when the
         * app is in the background, after delayTime seconds when that is a number.
         */
        void onActionReceived(String ruleId, String eventName, String msgId, String campaignId, String delayTime);

        /**
         * The aggregate values changed; they are stored so the next start resumes from them.
         */
        void onAggregatesUpdate(String aggregatesJson);
    }

    /**
     * What scripts see as BKNative.
     */
    public interface NativeBridge extends EngineLogger, BkRuleEngineListener {
    }

    private static final String BRIDGE_NAME = "BKNative";
    private static final String UNDEFINED = "undefined";
    /**
     * Wraps a call so that an object or array result comes back as its JSON text.
     */
    private static final String TO_TEXT =
            "(function (r) { return (r !== null && typeof r === 'object') ? JSON.stringify(r) : r; })";

    /**
     * The Duktape is passed in, not created, so the scripts loaded here share its globals with
     * whatever else runs in it. Closing it is left to the caller.
     */
    private final Duktape duktape;

    public BkJsEngine(Duktape duktape) {
        this.duktape = duktape;
    }

    public Duktape getDuktape() {
        return duktape;
    }

    /**
     * Makes BKNative available to the scripts of this engine. Only the first binding of an engine
     * takes effect.
     */
    public void bind(final EngineLogger logger, final BkRuleEngineListener listener) {
        // The bridge forwards only to whichever of logger and listener is non-null, so either may
        // be null. Duktape exposes this object through the NativeBridge interface.
        NativeBridge bridge = new NativeBridge() {
            @Override
            public void log(String message) {
                if (logger != null) {
                    logger.log(message);
                }
            }

            @Override
            public void onActionReceived(String ruleId, String eventName, String msgId, String campaignId, String delayTime) {
                if (listener != null) {
                    listener.onActionReceived(orUndefined(ruleId), orUndefined(eventName), orUndefined(msgId),
                            orUndefined(campaignId), orUndefined(delayTime));
                }
            }

            @Override
            public void onAggregatesUpdate(String aggregatesJson) {
                if (listener != null) {
                    // Unlike onActionReceived, this passes a null aggregates value on as null, not
                    // as "undefined".
                    listener.onAggregatesUpdate(aggregatesJson);
                }
            }
        };
        try {
            duktape.set(BRIDGE_NAME, NativeBridge.class, bridge);
        } catch (IllegalArgumentException e) {
            BKUtilLogger.showDebugLog("bk_test", "BKNative is already bound in this engine");
        }
    }

    /**
     * Runs a script in the engine.
     *
     * @throws RuntimeException when the script does not parse or throws
     */
    public void evaluate(String script, String fileName) {
        duktape.evaluate(script, fileName);
    }

    /**
     * Calls the function at the given path, such as "$BK$.Rules.processEvent", with the arguments
     * (strings, numbers, booleans or null) and returns its result as text: objects and arrays as
     * JSON. Returns null when the function returns nothing, does not exist yet, or throws.
     */
    public String call(String function, Object... args) {
        // For call("$BK$.Rules.onTimer", 30L) the script is the TO_TEXT function applied to
        // $BK$.Rules.onTimer(30). The function's path doubles as the file name in Duktape's
        // errors.
        StringBuilder script = new StringBuilder(TO_TEXT).append('(').append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            script.append(toLiteral(args[i]));
        }
        script.append("))");
        try {
            // Calling a function that does not exist throws inside the engine, so it ends in the
            // catch below rather than as a null result.
            Object result = duktape.evaluate(script.toString(), function);
            return result == null ? null : toText(result);
        } catch (RuntimeException e) {
            BKUtilLogger.showDebugLog("bk_test", "bk jsengine: " + function + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Numbers that are whole come back from the engine as doubles such as 2.0; they are given as
     * "2".
     */
    private static String toText(Object value) {
        if (value instanceof Double) {
            double number = (Double) value;
            // For example, 2.0 gives "2" and 2.5 stays "2.5". NaN fails the equality and gives
            // "NaN", and infinity is kept as "Infinity" by the second test.
            if (number == Math.rint(number) && !Double.isInfinite(number)) {
                return String.valueOf((long) number);
            }
        }
        return value.toString();
    }

    private static String toLiteral(Object value) {
        // Turns one argument into JavaScript source. null stays null. Numbers and booleans go in
        // bare, since their toString is already valid source (30 stays 30, true stays true).
        // Anything else goes through toString as a quoted string, so the text a"b becomes "a\"b".
        if (value == null) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        // A JSON string is a JavaScript string literal once the two line separators JSON allows
        // unescaped are escaped too.
        return JSONObject.quote(value.toString()).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private static String orUndefined(String value) {
        return value == null ? UNDEFINED : value;
    }
}
