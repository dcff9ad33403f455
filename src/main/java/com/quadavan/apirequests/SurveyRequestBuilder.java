/*
 * Turns a submitted survey into response JSON: the activity's identity and platform fields, then
 * one object per submitted question under responses. Each question object lists only the chosen
 * options and also sums their bit values, so the server receives both the option list and a single
 * combined number. Which field of an option becomes its explanation depends on the question type.
 */
package com.quadavan.apirequests;

import com.quadavan.BKEngine;
import com.quadavan.activity.survey.SurveyQuestionType;
import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyData;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DeviceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the response JSON of a finished survey from the questions it submitted. Each question has
 * the shape the survey rules are evaluated with: question_id, question_type, explanation,
 * bit_value and the selected options under response.
 */
public class SurveyRequestBuilder {

    /**
     * The wire name of a question type: the constant's name, such as "Q_RATING".
     */
    public static String questionTypeName(SurveyQuestionType questionType) {
        // The constant's name() is sent, so renaming an enum constant changes what the server
        // receives; a null type becomes an empty string.
        return questionType == null ? "" : questionType.name();
    }

    /**
     * If a JSONException occurs, the object is returned as filled up to that point.
     */
    public JSONObject build(ActivityModel model) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activityId", model.getActivityId());
            jsonObject.put("allUsersFlag", model.getAllUsersFlag());
            jsonObject.put("appuid", BKEngine.getInstance().appUid);
            jsonObject.put("activityType", model.getActivityType().getValue());
            jsonObject.put("campaignId", model.getCampaignId());
            jsonObject.put("msgId", model.getMessageId());
            jsonObject.put("jeId", model.getJeId());
            JSONObject platform = new JSONObject();
            platform.put("platform", DeviceInfo.PLATFORM);
            platform.put("version", DeviceInfo.getVersion());
            platform.put("deviceName", DeviceInfo.getDeviceName());
            jsonObject.put("platform", platform);

            JSONArray responses = new JSONArray();
            SurveyData surveyData = model.getSurveyData();
            // A survey with no data or no submitted questions still gets a responses key, holding
            // an empty array.
            ArrayList<SurveyQuestion> questions = surveyData != null ? surveyData.getSubmittedQuestions() : null;
            if (questions != null) {
                for (SurveyQuestion question : questions) {
                    responses.put(buildQuestionResponse(question));
                }
            }
            jsonObject.put("responses", responses);
            BKUtilLogger.showDebugLog("bk_test", "survey response json ===" + jsonObject);
        } catch (JSONException e) {
            // The exception is printed, not rethrown, so build never throws a JSONException.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Only selected options are listed; their bit values are summed into bit_value (options worth
     * 1 and 4 give 5). The question types with ordinals 4, 7 to 11 and 15 send an option's value
     * as its explanation, the others its text, as the survey screen does for the rules.
     */
    private JSONObject buildQuestionResponse(SurveyQuestion question) throws JSONException {
        JSONObject questionObj = new JSONObject();
        // The question's own explanation goes at this level; each selected option carries a
        // separate explanation chosen below.
        questionObj.put("question_id", question.getQuestionId());
        questionObj.put("question_type", questionTypeName(question.getQuestionType()));
        questionObj.put("explanation", question.getExplanation());
        JSONArray selected = new JSONArray();
        // Starts at 0, so a question with no options or none selected sends bit_value 0 and an
        // empty response array.
        long bitValue = 0;
        ArrayList<SelectableOption> options = question.getOptions();
        if (options != null) {
            for (SelectableOption option : options) {
                if (!option.isSelected()) {
                    continue;
                }
                bitValue += option.getBitValue();
                JSONObject optionObj = new JSONObject();
                optionObj.put("option_id", option.getOptionId());
                // A null question type gives -1, which falls to the default branch and sends the
                // option's text.
                int ordinal = question.getQuestionType() != null ? question.getQuestionType().ordinal() : -1;
                switch (ordinal) {
                    case 4:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 15:
                        optionObj.put("explanation", option.getValue());
                        break;
                    default:
                        optionObj.put("explanation", option.getText());
                        break;
                }
                selected.put(optionObj);
            }
        }
        questionObj.put("bit_value", bitValue);
        questionObj.put("response", selected);
        return questionObj;
    }
}
