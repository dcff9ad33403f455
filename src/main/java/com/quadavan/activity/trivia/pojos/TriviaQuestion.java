package com.quadavan.activity.trivia.pojos;

import android.text.TextUtils;

import com.quadavan.activity.trivia.TriviaQuestionType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One trivia question, as TriviaActivityJson reads it, plus the player's progress on it. Once an
 * option is picked the question is answered and its answer shows (the picked option and the
 * correct one are coloured, and the pick is locked); moving on completes it, after which going
 * back no longer undoes the answer.
 */
public class TriviaQuestion implements Serializable {

    private String questionId = "";
    private TriviaQuestionType questionType;
    private String questionImage = "";
    private String question;
    private String freeFormCommentLabel = "";
    private ArrayList<TriviaOption> options;

    private boolean answered;
    private boolean answeredCorrectly;
    private boolean completed;
    private boolean showAnswer;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public TriviaQuestionType getQuestionType() {
        return questionType;
    }

    public void setQuestionType(TriviaQuestionType questionType) {
        this.questionType = questionType;
    }

    /**
     * The question image's file name in the trivia's folder.
     */
    public String getImageName() {
        return questionImage;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public String getQuestionText() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setFreeFormCommentLabel(String freeFormCommentLabel) {
        this.freeFormCommentLabel = freeFormCommentLabel;
    }

    /**
     * Whether the question asks for a free-form comment.
     */
    public boolean hasFreeFormComment() {
        return !TextUtils.isEmpty(freeFormCommentLabel);
    }

    public ArrayList<TriviaOption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<TriviaOption> options) {
        this.options = options;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean getAnswerState() {
        return answered;
    }

    public void setAnswerState(boolean answered) {
        this.answered = answered;
    }

    /**
     * Whether the question holds the answer that moving on requires.
     */
    public boolean isAnswerRequired() {
        return answered;
    }

    /**
     * Whether an option is picked.
     */
    public boolean hasAnswer() {
        if (options != null) {
            for (TriviaOption option : options) {
                if (option.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the answer shows: the question is answered.
     */
    public boolean isAnswerRevealed() {
        return answered;
    }

    public boolean isCorrect() {
        return answeredCorrectly;
    }

    public void setAnsweredCorrectly(boolean answeredCorrectly) {
        this.answeredCorrectly = answeredCorrectly;
    }

    /**
     * Whether the player moved on from the answered question, which keeps the answer.
     */
    public boolean isRevealed() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }
}
