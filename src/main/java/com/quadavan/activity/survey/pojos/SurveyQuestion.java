/*
 * Holds one survey question as Gson reads it, with the answer and paging state the survey screen
 * keeps on it. Options sit in the nested OptionSet. clone copies that set option by option, so the
 * screen can answer a copy while the loaded question keeps its original state.
 */
package com.quadavan.activity.survey.pojos;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quadavan.activity.survey.SurveyQuestionType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One survey question as read from the survey's "questions" (JSON field names as declared or in
 * the annotations), plus the user's answer: the options' state, the typed answer and skip texts,
 * and the flags the survey screen keeps while paging.
 */
public class SurveyQuestion implements Serializable, Cloneable {

    /**
     * Public, so it can be changed without going through a setter.
     */
    public String questionId = "";
    /**
     * The SurveyQuestionType code.
     */
    private int questionType;
    @SerializedName("question")
    private String questionText = "";
    @SerializedName("questionImage")
    private String imageUrl = "";
    /**
     * 1 when the question must be answered before the survey goes on.
     */
    private int required;
    /**
     * Nested as in the JSON: "optionSet" holds "options".
     */
    private OptionSet optionSet;
    private String answerHint = "";
    /**
     * Non-zero when a low score asks the user why, in the skip text field.
     */
    private int skipTextEnabled;
    private String skipTextHint = "";
    /**
     * The highest NPS score that shows the skip text field.
     */
    public int detractorLimit;
    /**
     * The highest slider value that shows the skip text field.
     */
    public int skipLimit;

    /**
     * Screen state that clone copies as it is, so a copy starts with the same flags.
     */
    private boolean answered;
    private boolean edited;
    private boolean evaluated;
    private String answerText = "";
    private String skipText = "";

    /**
     * The "optionSet" object of a question: its options.
     */
    public static class OptionSet implements Serializable {
        /**
         * Package-private; other packages reach the list through getOptions.
         */
        ArrayList<SelectableOption> options;
    }

    public String getQuestionId() {
        return questionId;
    }

    /**
     * The question's kind, or null for a code no kind has.
     */
    public SurveyQuestionType getQuestionType() {
        // Code 0 gives Q_NONE, and codes above 15 give null, so callers must handle null.
        return SurveyQuestionType.fromCode(questionType);
    }

    public SurveyQuestionType getType() {
        return getQuestionType();
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getText() {
        return questionText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRequired() {
        return required;
    }

    /**
     * The options, or null for a question without an option set.
     */
    public ArrayList<SelectableOption> getOptions() {
        // Null both when the question has no optionSet and when the set has no options.
        return optionSet != null ? optionSet.options : null;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    /**
     * Whether the answer changed after the rules evaluated it, so the pages after it are stale.
     */
    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    public void setEvaluated(boolean evaluated) {
        this.evaluated = evaluated;
    }

    public String getAnswerHint() {
        return answerHint;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public boolean isSkipTextEnabled() {
        return skipTextEnabled != 0;
    }

    public boolean isSkipEnabled() {
        return isSkipTextEnabled();
    }

    public String getSkipTextHint() {
        return skipTextHint;
    }

    public String getHint() {
        return skipTextHint;
    }

    public String getSkipText() {
        return skipText;
    }

    public String getFreeFormText() {
        return skipText;
    }

    public void setSkipText(String skipText) {
        this.skipText = skipText;
    }

    /**
     * What the user wrote for the question: the answer text, else the skip text.
     */
    public String getExplanation() {
        // Example: an empty answerText and a skipText of "Too slow" give "Too slow". A null
        // answerText falls through to skipText the same way.
        return !TextUtils.isEmpty(answerText) ? answerText : skipText;
    }

    /**
     * A copy with its own options, so answers given on the copy leave this question as it is.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field, including the answer flags and texts, but would share
        // optionSet; the steps below replace it.
        SurveyQuestion copy = (SurveyQuestion) super.clone();
        if (optionSet != null) {
            // A fresh OptionSet, so the copy's option list is not the original's.
            copy.optionSet = new OptionSet();
            if (optionSet.options != null) {
                copy.optionSet.options = new ArrayList<>();
                for (SelectableOption option : optionSet.options) {
                    // Every option is cloned, so selecting options on the copy leaves the
                    // original's options untouched.
                    copy.optionSet.options.add(option.clone());
                }
            }
        }
        return copy;
    }
}
