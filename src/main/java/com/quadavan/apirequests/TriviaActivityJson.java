/*
 * Converts a trivia activity between its server JSON and the app's ActivityModel and
 * TriviaSettings objects. parseActivity reads the payload given to the one-argument constructor.
 * It fills in the activity ids and flags, texts and button labels, the leaderboard type, the
 * questions with their options, and optional grade ranges. It also sums each question's highest
 * option points into a maximum score. buildResponseJson works the other way once options are
 * marked selected. It gathers the selected options per question, totals their points and bit
 * values, picks the grade whose range holds the total, writes grade, score and response text back
 * into the settings, and returns the request body.
 */
package com.quadavan.apirequests;

import android.text.TextUtils;

import com.quadavan.BKEngine;
import com.quadavan.activity.JsonFieldReader;
import com.quadavan.activity.trivia.LeaderBoardType;
import com.quadavan.activity.trivia.TriviaQuestionType;
import com.quadavan.activity.trivia.pojos.GradeRange;
import com.quadavan.activity.trivia.pojos.TriviaGrades;
import com.quadavan.activity.trivia.pojos.TriviaOption;
import com.quadavan.activity.trivia.pojos.TriviaQuestion;
import com.quadavan.activity.trivia.pojos.TriviaSettings;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TriviaActivityJson {

    /**
     * Raw activity JSON text; only the one-argument constructor sets it, and parseActivity reads
     * nothing else.
     */
    private String payload;

    public TriviaActivityJson() {
    }

    /**
     * Maps a question type to the numeric code sent in responses. The four listed types return
     * their own code, and any other type yields 1.
     */
    private int questionTypeCode(TriviaQuestionType questionType) {
        switch (questionType) {
            case Q_SINGLE_SELECTION_WITHOUT_FREE_FORM:
                return TriviaQuestionType.Q_SINGLE_SELECTION_WITHOUT_FREE_FORM.getCode();
            case Q_IMAGE_BASED_QUESTION:
                return TriviaQuestionType.Q_IMAGE_BASED_QUESTION.getCode();
            case Q_ANSWER_CONTAINS_IMAGE:
                return TriviaQuestionType.Q_ANSWER_CONTAINS_IMAGE.getCode();
            case Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER:
                return TriviaQuestionType.Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER.getCode();
            default:
                return 1;
        }
    }

    /**
     * Inverse of questionTypeCode. It parses the string as an integer, looks up the enum name
     * through nameForCode, and returns only one of the four supported types. An empty name or any
     * other type yields null. A non-numeric string throws NumberFormatException, which propagates
     * out of parseActivity.
     */
    private TriviaQuestionType resolveQuestionType(String value) {
        String type = TriviaQuestionType.nameForCode(Integer.parseInt(value));
        if (!TextUtils.isEmpty(type)) {
            TriviaQuestionType questionType = TriviaQuestionType.valueOf(type);
            switch (questionType) {
                case Q_SINGLE_SELECTION_WITHOUT_FREE_FORM:
                    return TriviaQuestionType.Q_SINGLE_SELECTION_WITHOUT_FREE_FORM;
                case Q_IMAGE_BASED_QUESTION:
                    return TriviaQuestionType.Q_IMAGE_BASED_QUESTION;
                case Q_ANSWER_CONTAINS_IMAGE:
                    return TriviaQuestionType.Q_ANSWER_CONTAINS_IMAGE;
                case Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER:
                    return TriviaQuestionType.Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER;
                default:
                    break;
            }
        }
        return null;
    }

    public TriviaActivityJson(String payload) {
        this.payload = payload;
    }

    public ActivityModel parseActivity() throws JSONException {
        ActivityModel activityModel = new ActivityModel();
        ArrayList<TriviaQuestion> questions = new ArrayList<>();
        String jsonString = payload;
        JSONObject compleJson = new JSONObject(jsonString);
        // "activityType" is required here; getString throws JSONException when it is missing, and
        // the cast on the next line fails unless "data" is an object.
        activityModel.setActivityType(ActivityKeyBuilder.parseActivityType(compleJson.getString("activityType")));
        JSONObject data = (JSONObject) compleJson.get("data");
        String id = JsonFieldReader.getString(data, "id");
        String campaignId = JsonFieldReader.getString(data, "campaignId");
        int allUsersFlag = JsonFieldReader.getInt(data, "allUsersFlag");
        activityModel.setActivityId(id);
        activityModel.setCampaignId(campaignId);
        activityModel.setAllUsersFlag(allUsersFlag);
        activityModel.setMessageId(JsonFieldReader.getString(data, "messageId"));
        int allowSkip = JsonFieldReader.getFlag(data, "allowSkip");
        int fullScreen = JsonFieldReader.getInt(data, "fullScreen");
        int floatingButton = JsonFieldReader.getInt(data, "floatButton");
        boolean isFloathingButton = floatingButton == 1;
        String thankYouMsg = JsonFieldReader.getString(data, "thankyouMessage");
        String description = JsonFieldReader.getString(data, "description");
        String descImage = JsonFieldReader.getString(data, "descImage");
        TriviaSettings settings = new TriviaSettings();
        settings.setResponseMandatory(JsonFieldReader.getBoolean(data, "responseMandatory"));
        settings.setTitle(JsonFieldReader.getString(data, "title"));
        settings.setName(JsonFieldReader.getString(data, "name"));
        settings.setActDirPath(JsonFieldReader.getString(data, "actDirPath"));
        settings.setThankYouMessage(thankYouMsg);
        settings.setDescription(description);
        settings.setDescImage(descImage);
        settings.setContinueBtn(JsonFieldReader.getString(data, "continue_btn"));
        settings.setTqBtn(JsonFieldReader.getString(data, "tq_btn"));
        settings.setPrevBtn(JsonFieldReader.getString(data, "prev_btn"));
        settings.setNextBtn(JsonFieldReader.getString(data, "next_btn"));
        settings.setLeaderBoardTitle(JsonFieldReader.getString(data, "leader_board_title"));
        settings.setScoreLabel(JsonFieldReader.getString(data, "score_label"));
        settings.setGradeLabel(JsonFieldReader.getString(data, "grade_label"));
        settings.setResponseLabel(JsonFieldReader.getString(data, "response_label"));
        // Only the exact value 1 turns a flag on; a stored 2, for example, reads as false.
        settings.setAllowSkip(allowSkip == 1);
        settings.setFullScreen(fullScreen == 1);
        settings.setFloatButton(isFloathingButton);
        String leaderBoardType = JsonFieldReader.getString(data, "leaderBoardType");
        // A missing name makes valueOf throw NullPointerException, and an unknown name makes it
        // throw IllegalArgumentException. Either failure, or one thrown by validate, falls back to
        // the none leaderboard.
        try {
            LeaderBoardType.valueOf(leaderBoardType).validate();
        } catch (Exception ex) {
            leaderBoardType = LeaderBoardType.none.name();
        }
        settings.setLeaderBoardType(leaderBoardType);
        settings.setRewardUser(JsonFieldReader.getBoolean(data, "rewardUser"));
        settings.setCorrectAnswerFontColor(JsonFieldReader.getString(data, "correctAnswerFontcolor"));
        settings.setWrongAnswerFontColor(JsonFieldReader.getString(data, "wrongAnswerFontcolor"));
        // "questions" is required; getJSONArray throws JSONException when it is absent.
        JSONArray questionArray = data.getJSONArray("questions");
        int maxScore = 0;
        for (int x = 0; x < questionArray.length(); x++) {
            // The question's maximum is its highest option points, starting at 0. Options worth 2,
            // 5 and 3 give 5, and two such questions make maxScore 10. A question without an
            // optionSet adds 0.
            int caculatedMaxScore = 0;
            JSONObject questionObj = (JSONObject) questionArray.get(x);
            TriviaQuestion question = new TriviaQuestion();
            question.setQuestionId(JsonFieldReader.getString(questionObj, "questionId"));
            String questionTypeStr = JsonFieldReader.getString(questionObj, "questionType");
            TriviaQuestionType ttype = resolveQuestionType(questionTypeStr);
            // A question of unsupported type is left out completely: it is not in the list and
            // adds nothing to maxScore.
            if (ttype != null) {
                question.setQuestionType(ttype);
                question.setQuestionImage(JsonFieldReader.getString(questionObj, "questionImage"));
                question.setQuestion(JsonFieldReader.getString(questionObj, "question"));
                question.setFreeFormCommentLabel(JsonFieldReader.getString(questionObj, "freeFormCommentLabel"));
                if (questionObj.has("optionSet")) {
                    JSONObject optionSetObj = (JSONObject) questionObj.get("optionSet");
                    JSONArray optionArray = optionSetObj.getJSONArray("options");
                    ArrayList<TriviaOption> options = parseOptions(optionArray);
                    for (TriviaOption option : options) {
                        Integer optionScore = option.getPoints();
                        if (caculatedMaxScore < optionScore) {
                            caculatedMaxScore = optionScore;
                        }
                    }
                    question.setOptions(options);
                }
                maxScore += caculatedMaxScore;
                questions.add(question);
            }
        }
        settings.setMaxScore(maxScore);
        settings.setQuestions(questions);
        // Grades are optional. Any exception while reading them is logged and leaves the grades
        // unset, and the activity is still returned without them.
        try {
            JSONObject gradesObj = data.optJSONObject("grades");
            if (gradesObj != null) {
                TriviaGrades grades = parseGrades(gradesObj);
                settings.setGrades(grades);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activityModel.setSettings(settings);
        return activityModel;
    }

    public TriviaGrades parseGrades(JSONObject gradesObj) throws JSONException {
        // Each key of the grades object is a grade name, and its value holds the range bounds,
        // reward fields, localized text and a count.
        Iterator<String> keys = gradesObj.keys();
        ArrayList<GradeRange> gradeRanges = new ArrayList<>();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject gradeObj = gradesObj.getJSONObject(key);
            GradeRange gradeRange = new GradeRange();
            gradeRange.setGrade(key);
            gradeRange.setMin(JsonFieldReader.getInt(gradeObj, "min"));
            gradeRange.setMax(JsonFieldReader.getInt(gradeObj, "max"));
            gradeRange.setRewardType(JsonFieldReader.getString(gradeObj, "reward_type"));
            gradeRange.setReward(JsonFieldReader.getString(gradeObj, "reward"));
            gradeRange.setLocalizedText(JsonFieldReader.getString(gradeObj, "localized_text"));
            gradeRange.setCount(JsonFieldReader.getInt(gradeObj, "count"));
            gradeRanges.add(gradeRange);
        }
        // Sorted by plain string comparison of grade names, so "A" comes before "A+" and "A+"
        // before "B". buildResponseJson relies on this order when ranges overlap.
        Collections.sort(gradeRanges, new GradeRangeComparator());
        TriviaGrades grades = new TriviaGrades();
        grades.setGradeRanges(gradeRanges);
        return grades;
    }

    /**
     * Null ranges sort first; for non-null ranges the order is the natural String order of
     * getGrade.
     */
    public class GradeRangeComparator implements Comparator<GradeRange> {
        @Override
        public int compare(GradeRange lhs, GradeRange rhs) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            return lhs.getGrade().compareTo(rhs.getGrade());
        }
    }

    private ArrayList<TriviaOption> parseOptions(JSONArray array) throws JSONException {
        ArrayList<TriviaOption> options = new ArrayList<>();
        for (int y = 0; y < array.length(); y++) {
            TriviaOption option = new TriviaOption();
            // Every element of the options array must be a JSON object, or the cast throws
            // ClassCastException.
            JSONObject opt = (JSONObject) array.get(y);
            option.setId(JsonFieldReader.getString(opt, "id"));
            option.setOption(JsonFieldReader.getString(opt, "option"));
            option.setMax(JsonFieldReader.getInt(opt, "max"));
            option.setMin(JsonFieldReader.getInt(opt, "min"));
            option.setMaxLabel(JsonFieldReader.getString(opt, "max_label"));
            option.setMinLabel(JsonFieldReader.getString(opt, "min_label"));
            JsonFieldReader.getString(opt, "is_explanation_required");
            // Any non-zero flag value marks the option as needing an explanation.
            int eReq = JsonFieldReader.getFlag(opt, "is_explanation_required");
            if (eReq == 0) {
                option.setExplanationRequired(false);
            } else {
                option.setExplanationRequired(true);
            }
            option.setCommentLabel(JsonFieldReader.getString(opt, "comment_label"));
            // "bit_value" is required (get throws JSONException when absent). It goes through
            // toString, so a number or a numeric string both parse. A non-numeric string throws
            // NumberFormatException.
            option.setBitValue(Long.parseLong(opt.get("bit_value").toString()));
            option.setPoints(JsonFieldReader.getInt(opt, "points"));
            option.setCorrectAnswer(JsonFieldReader.getBoolean(opt, "is_correct_ans"));
            option.setOptionImage(JsonFieldReader.getString(opt, "optionImg"));
            options.add(option);
        }
        return options;
    }

    /**
     * Needs the settings questions and options from parseActivity, with selections marked. A
     * JSONException is logged, and the partly filled object is returned instead of null. In that
     * case the grade, score and response text are not written back into the settings.
     */
    public JSONObject buildResponseJson(ActivityModel model) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("activityId", model.getActivityId());
            jsonObject.put("allUsersFlag", model.getAllUsersFlag());
            // The user id comes from the running BKEngine, not from the model.
            jsonObject.put("appuid", BKEngine.getInstance().appUid);
            jsonObject.put("activityType", BKActivityTypes.ACTIVITY_TRIVIA.getValue());
            jsonObject.put("campaignId", model.getCampaignId());
            jsonObject.put("msgId", model.getMessageId());
            jsonObject.put("jeId", model.getJeId());
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("platform", DeviceInfo.PLATFORM);
            deviceInfo.put("version", DeviceInfo.getVersion());
            deviceInfo.put("deviceName", DeviceInfo.getDeviceName());
            // Device details go in a nested object under "platform", and that object has its own
            // "platform" field.
            jsonObject.put("platform", deviceInfo);
            JSONArray responseArray = new JSONArray();
            TriviaSettings settings = model.getSettings();
            ArrayList<TriviaQuestion> questions = settings.getQuestions();
            String grade = "", responseText = "";
            int totalScore = 0;
            for (int x = 0; x < questions.size(); x++) {
                // Selected options with bit values 1 and 4 give this question a bit_value of 5.
                // Every selected option's points add to the running totalScore across all
                // questions.
                boolean selectedOption = false;
                long bitValue = 0;
                TriviaQuestion question = questions.get(x);
                ArrayList<TriviaOption> options = question.getOptions();
                JSONObject questionObj = new JSONObject();
                questionObj.put("question_id", question.getQuestionId());
                questionObj.put("question_type", questionTypeCode(question.getQuestionType()));
                // A question with no option list gets neither "bit_value" nor "response".
                if (options != null) {
                    JSONArray tempArray = new JSONArray();
                    for (int y = 0; y < options.size(); y++) {
                        JSONObject option = new JSONObject();
                        TriviaOption triviaOption = options.get(y);
                        if (triviaOption.isSelected()) {
                            selectedOption = true;
                            totalScore += triviaOption.getPoints();
                            bitValue += triviaOption.getBitValue();
                            option.put("option_id", triviaOption.getId());
                            tempArray.put(option);
                        }
                    }
                    questionObj.put("bit_value", bitValue);
                    questionObj.put("response", tempArray);
                }
                // A question with no selection and no free-form comment is left out of the
                // responses.
                if (question.hasFreeFormComment() || selectedOption) {
                    responseArray.put(questionObj);
                }
            }
            try {
                TriviaGrades grades1 = settings.getGrades();
                if (grades1 != null) {
                    ArrayList<GradeRange> gradeRanges = grades1.getGradeRanges();
                    // Both bounds are inclusive, and every matching range has its count raised.
                    // When ranges overlap, the last match in sorted order sets the grade: a total
                    // of 7 with A:[5,10] and B:[0,7] counts both and grades "B".
                    for (GradeRange range : gradeRanges) {
                        if (totalScore >= range.getMin()
                                && totalScore <= range.getMax()) {
                            grade = range.getGrade();
                            responseText = range.getLocalizedText();
                            range.setCount(range.getCount() + 1);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure here is logged, and the grade and response text keep whatever the loop
                // had set, possibly empty.
                e.printStackTrace();
            }
            // The settings show "-" for a missing grade; the request carries the raw value.
            settings.setGrade(TextUtils.isEmpty(grade) ? "-" : grade);
            settings.setTotalScore(totalScore);
            settings.setResponseText(responseText);
            jsonObject.put("grade", grade);
            jsonObject.put("total_score", totalScore);
            jsonObject.put("responses", responseArray);
            // Keeps the finished request body on the settings next to the computed grade and
            // score.
            settings.setResponseJson(jsonObject);
            BKUtilLogger.showDebugLog("bk_test", "json object ===" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
