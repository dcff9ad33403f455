/*
 * Passes survey rules to, and asks for branches from, the RuleEngineHost that the engine holds.
 * loadRules must run before evaluate gives answers based on this survey's rules.
 */
package com.quadavan.activity.survey;

import com.quadavan.BKEngine;
import com.quadavan.ruleengine.RuleEngineHost;

/**
 * The survey's branching rules, run by the SDK's rule engine: given the survey's rules, it names
 * the question that follows an answer.
 */
public final class SurveyRuleEngine {

    private SurveyRuleEngine() {
    }

    /**
     * Hands the survey's rules (JSON) to the rule engine; nothing happens before the engine runs.
     */
    public static void loadRules(String rulesJson) {
        RuleEngineHost engine = BKEngine.getInstance().ruleEngine;
        // A missing engine or null rules is ignored without error, and the rules are not kept for
        // a later engine.
        if (engine != null && rulesJson != null) {
            engine.setSurveyRules(rulesJson);
        }
    }

    /**
     * The id of the question that follows the response (question_id, question_type, explanation,
     * bit_value and response JSON): "" when the rules give no branch, "end" when the survey ends
     * there, or null when the rule engine is not running.
     */
    public static String evaluate(String responseJson) {
        RuleEngineHost engine = BKEngine.getInstance().ruleEngine;
        // Callers have to tell the three results apart: null means there is no engine, "" means
        // there is no branch.
        return engine != null ? engine.evaluateSurvey(responseJson) : null;
    }
}
