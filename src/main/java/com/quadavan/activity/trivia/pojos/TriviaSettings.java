package com.quadavan.activity.trivia.pojos;

import android.text.TextUtils;

import com.quadavan.activity.trivia.LeaderBoardType;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A trivia activity as TriviaActivityJson reads it (its texts, flags, questions and grades), the
 * player's progress and score while the trivia screen runs, and the result once submitted.
 */
public class TriviaSettings implements Serializable {

    private static final String DEFAULT_CORRECT_COLOR = "#4CAF50";
    private static final String DEFAULT_WRONG_COLOR = "#E42E46";

    private boolean responseMandatory;
    private String title = "";
    private String name = "";
    private String actDirPath = "";
    private String thankYouMessage = "";
    private String description = "";
    private String descImage = "";
    private String continueBtn = "";
    private String tqBtn = "";
    private String prevBtn = "";
    private String nextBtn = "";
    private String leaderBoardTitle = "";
    private String scoreLabel = "";
    private String gradeLabel = "";
    private String responseLabel = "";
    private boolean allowSkip;
    private boolean fullScreen;
    private boolean floatButton;
    private String leaderBoardType = LeaderBoardType.none.name();
    private boolean rewardUser;
    private String correctAnswerFontColor = "";
    private String wrongAnswerFontColor = "";
    private int maxScore;
    private ArrayList<TriviaQuestion> questions;
    private TriviaGrades grades;

    private boolean fullscreenLayout;
    private int currentQuestion;
    private boolean layoutActive;
    private boolean submitted;
    private int score;
    private int pendingPoints;
    private int[] graphColors;

    private String grade = "";
    private int totalScore;
    private String responseText = "";
    /**
     * The response sent for the trivia; not serialized, as JSONObject is not serializable.
     */
    private transient JSONObject responseJson;

    // What TriviaActivityJson reads

    /**
     * Whether a question must be answered before the player can go on (the "timed" mode).
     */
    public void setResponseMandatory(boolean responseMandatory) {
        this.responseMandatory = responseMandatory;
    }

    public boolean isTimedMode() {
        return responseMandatory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeaderText() {
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The folder the trivia's content was extracted to, which holds its images.
     */
    public void setActDirPath(String actDirPath) {
        this.actDirPath = actDirPath;
    }

    public String getImageDirectory() {
        return actDirPath;
    }

    public void setThankYouMessage(String thankYouMessage) {
        this.thankYouMessage = thankYouMessage;
    }

    public String getThankYouText() {
        return thankYouMessage != null ? thankYouMessage : "";
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description != null ? description : "";
    }

    /**
     * The description image's file name in the trivia's folder.
     */
    public void setDescImage(String descImage) {
        this.descImage = descImage;
    }

    public String getImageName() {
        return descImage;
    }

    public void setContinueBtn(String continueBtn) {
        this.continueBtn = continueBtn;
    }

    public String getContinueText() {
        return continueBtn;
    }

    /**
     * The text of the button that submits the trivia.
     */
    public void setTqBtn(String tqBtn) {
        this.tqBtn = tqBtn;
    }

    public String getSubmitText() {
        return tqBtn;
    }

    public String getSubmitButtonText() {
        return tqBtn;
    }

    public void setPrevBtn(String prevBtn) {
        this.prevBtn = prevBtn;
    }

    public String getPreviousText() {
        return prevBtn;
    }

    public void setNextBtn(String nextBtn) {
        this.nextBtn = nextBtn;
    }

    public String getNextText() {
        return nextBtn;
    }

    public void setLeaderBoardTitle(String leaderBoardTitle) {
        this.leaderBoardTitle = leaderBoardTitle;
    }

    public String getResultsTitle() {
        return leaderBoardTitle;
    }

    public void setScoreLabel(String scoreLabel) {
        this.scoreLabel = scoreLabel;
    }

    public String getScoreLabel() {
        return scoreLabel;
    }

    public String getScoreText() {
        return scoreLabel;
    }

    public void setGradeLabel(String gradeLabel) {
        this.gradeLabel = gradeLabel;
    }

    public String getGradeLabel() {
        return gradeLabel;
    }

    public void setResponseLabel(String responseLabel) {
        this.responseLabel = responseLabel;
    }

    public String getResponsesLabel() {
        return responseLabel;
    }

    public void setAllowSkip(boolean allowSkip) {
        this.allowSkip = allowSkip;
    }

    public boolean isSkipAllowed() {
        return allowSkip;
    }

    /**
     * Whether the payload asks for a full-screen trivia.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isRequireFullscreen() {
        return fullScreen;
    }

    /**
     * Whether the trivia screen is laid out full screen: as asked, or always on a phone in
     * landscape.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreenLayout = fullscreen;
    }

    public boolean isFullScreen() {
        return fullscreenLayout;
    }

    public boolean isTabletLayout() {
        return fullscreenLayout;
    }

    public boolean isLargeScreen() {
        return fullscreenLayout;
    }

    /**
     * Whether the buttons float, with rounded corners and padding around them.
     */
    public void setFloatButton(boolean floatButton) {
        this.floatButton = floatButton;
    }

    public boolean isRounded() {
        return floatButton;
    }

    public boolean isRoundedButton() {
        return floatButton;
    }

    public boolean hasRoundedButtons() {
        return floatButton;
    }

    /**
     * The results screen: a LeaderBoardType name.
     */
    public void setLeaderBoardType(String leaderBoardType) {
        this.leaderBoardType = leaderBoardType;
    }

    /**
     * The results screen as a TriviaGraphType name.
     */
    public String getGraphType() {
        return leaderBoardType;
    }

    public void setRewardUser(boolean rewardUser) {
        this.rewardUser = rewardUser;
    }

    public void setCorrectAnswerFontColor(String correctAnswerFontColor) {
        this.correctAnswerFontColor = correctAnswerFontColor;
    }

    /**
     * The colour of a correct answer, "#RRGGBB"; green when the payload gives none.
     */
    public String getCorrectAnswerColor() {
        return TextUtils.isEmpty(correctAnswerFontColor) ? DEFAULT_CORRECT_COLOR : correctAnswerFontColor;
    }

    public String getCorrectColor() {
        return getCorrectAnswerColor();
    }

    public void setWrongAnswerFontColor(String wrongAnswerFontColor) {
        this.wrongAnswerFontColor = wrongAnswerFontColor;
    }

    /**
     * The colour of a wrong answer, "#RRGGBB"; red when the payload gives none.
     */
    public String getWrongAnswerColor() {
        return TextUtils.isEmpty(wrongAnswerFontColor) ? DEFAULT_WRONG_COLOR : wrongAnswerFontColor;
    }

    /**
     * The colour of a picked option once the answer shows: the wrong-answer colour, which the
     * correct-answer colour replaces on a correct pick.
     */
    public String getSelectedColor() {
        return getWrongAnswerColor();
    }

    /**
     * The most points the trivia gives: the best option of every question.
     */
    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    /**
     * The total the score counts up to: the most points the trivia gives.
     */
    public int getTotalScore() {
        return maxScore;
    }

    public ArrayList<TriviaQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<TriviaQuestion> questions) {
        this.questions = questions;
    }

    /**
     * The grades, or null when the trivia has none.
     */
    public TriviaGrades getGrades() {
        return grades;
    }

    public TriviaGrades getGradeSettings() {
        return grades;
    }

    public TriviaGrades getGradeStats() {
        return grades;
    }

    public void setGrades(TriviaGrades grades) {
        this.grades = grades;
    }

    // Progress

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    /**
     * Whether the questions are on screen (past the description, not yet submitted).
     */
    public void setLayoutActive(boolean layoutActive) {
        this.layoutActive = layoutActive;
    }

    /**
     * Whether a recreated screen should return to the questions: they were on screen and the
     * trivia is not submitted.
     */
    public boolean hasSavedProgress() {
        return layoutActive && !submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    /**
     * Whether the trivia was submitted, so a recreated screen shows the results.
     */
    public boolean isResultsReady() {
        return submitted;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * The points of the option picked on the current question, added to the score when the
     * player moves on.
     */
    public int getPendingPoints() {
        return pendingPoints;
    }

    public void setPendingPoints(int pendingPoints) {
        this.pendingPoints = pendingPoints;
    }

    public void setPoints(int points) {
        this.pendingPoints = points;
    }

    /**
     * The colours of the result chart's grades, in grade order.
     */
    public int[] getGraphColors() {
        return graphColors;
    }

    public void setGraphColors(int[] graphColors) {
        this.graphColors = graphColors;
    }

    // Result

    /**
     * The grade the submitted answers earned, "-" for none.
     */
    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * The player's grade, matched against the grades when the results are tallied.
     */
    public String getSelectedOption() {
        return grade;
    }

    /**
     * The points the submitted answers earned.
     */
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    public JSONObject getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(JSONObject responseJson) {
        this.responseJson = responseJson;
    }
}
