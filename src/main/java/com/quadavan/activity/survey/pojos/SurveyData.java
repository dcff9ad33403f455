/*
 * Holds a survey, poll or ratings activity as Gson reads it from JSON, together with the screen's
 * progress state. The server's flags arrive as ints, and the boolean getters compare them with 1.
 * The screen's state (answered and submitted question lists, current page, started, compact mode)
 * has no JSON counterpart and is set by the screen. Because the class is Serializable, that state
 * survives with the object when the screen is recreated.
 */
package com.quadavan.activity.survey.pojos;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The content of a survey, opinion poll or ratings activity, read from the activity's "data" JSON
 * by field name (or the names in the annotations), together with the state the survey screen keeps
 * while the user answers, so a recreated screen picks up where it was.
 */
public class SurveyData implements Serializable, SurveyConfig, SurveySettings {

    private String title = "";
    private String description = "";
    /**
     * The questions in survey order; the screen answers clones of them.
     */
    public ArrayList<SurveyQuestion> questions;
    /**
     * The branching rules, a JSON object or array (or a string holding one).
     */
    private Object rules;
    /**
     * Like allowSkip and compact, this counts as true only when it is 1; any other value reads as
     * false.
     */
    private int fullScreen;
    private int allowSkip;
    /**
     * 1 for the rounded style: floating buttons and padded rows.
     */
    private int floatButton;
    private int compact;
    /**
     * 1 (the default) pages through the questions one at a time, 0 lists them all.
     */
    private int paginated = 1;
    /**
     * The poll result chart: 0 bars, 1 pie (OpinionGraphType).
     */
    private int graphType;
    @SerializedName("thankyouMessage")
    private String thankYouText = "";
    @SerializedName("next_btn")
    private String nextButtonTitle = "";
    @SerializedName("prev_btn")
    private String previousButtonTitle = "";
    @SerializedName("continue_btn")
    private String continueButtonTitle = "";

    /**
     * Screen state, null until the screen sets it.
     */
    private ArrayList<SurveyQuestion> answeredQuestions;
    private ArrayList<SurveyQuestion> submittedQuestions;
    private int currentPage;
    private boolean started;
    private boolean compactMode;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        // Never returns null, so callers can pass the result straight to TextUtils.isEmpty or
        // setText.
        return description != null ? description : "";
    }

    /**
     * The rules as JSON text, or null when the survey has none.
     */
    public String getRules() {
        // A string comes back as it is. A parsed object is serialized again, and because Gson
        // reads untyped numbers as doubles, {"a":1} comes back as {"a":1.0}.
        if (rules == null || rules instanceof String) {
            return (String) rules;
        }
        return new Gson().toJson(rules);
    }

    public boolean isFullScreen() {
        return fullScreen == 1;
    }

    public boolean isSkipEnabled() {
        return allowSkip == 1;
    }

    public boolean isRoundedStyle() {
        return floatButton == 1;
    }

    @Override
    public boolean isRowPaddingEnabled() {
        // Row padding follows the rounded style, so the two cannot be set apart.
        return isRoundedStyle();
    }

    public boolean isPaginated() {
        return paginated == 1;
    }

    public int getGraphType() {
        return graphType;
    }

    public boolean isCompactByDefault() {
        // The server's starting choice; isCompact and setCompact hold the state the screen is
        // currently in.
        return compact == 1;
    }

    public boolean isCompact() {
        return compactMode;
    }

    public void setCompact(boolean compact) {
        this.compactMode = compact;
    }

    @Override
    public boolean isTablet() {
        // Reads the system resources rather than an activity's, so it needs no context.
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public String getThankYouText() {
        // Null-safe like getDescription.
        return thankYouText != null ? thankYouText : "";
    }

    public String getNextButtonTitle() {
        return nextButtonTitle;
    }

    public String getPreviousButtonTitle() {
        return previousButtonTitle;
    }

    public String getContinueButtonTitle() {
        return continueButtonTitle;
    }

    /**
     * The questions the user has reached, in page order, or null before the survey starts.
     */
    public ArrayList<SurveyQuestion> getAnsweredQuestions() {
        return answeredQuestions;
    }

    public void setAnsweredQuestions(ArrayList<SurveyQuestion> answeredQuestions) {
        this.answeredQuestions = answeredQuestions;
    }

    /**
     * The questions the responses are built from.
     */
    public ArrayList<SurveyQuestion> getSubmittedQuestions() {
        return submittedQuestions;
    }

    public void setSubmittedQuestions(ArrayList<SurveyQuestion> submittedQuestions) {
        this.submittedQuestions = submittedQuestions;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Whether the user got past the description to the questions.
     */
    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }
}
