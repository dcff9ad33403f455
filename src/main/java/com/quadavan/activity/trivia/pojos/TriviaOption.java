package com.quadavan.activity.trivia.pojos;

import java.io.Serializable;

/**
 * One answer option of a trivia question, as TriviaActivityJson reads it, plus its state on
 * screen: selected, and marked as the correct answer once the answer shows.
 */
public class TriviaOption implements Serializable {

    private String id = "";
    /**
     * The option's text.
     */
    public String text = "";
    private int max;
    private int min;
    private String maxLabel = "";
    private String minLabel = "";
    private boolean explanationRequired;
    private String commentLabel = "";
    private long bitValue;
    private int points;
    private boolean correctAnswer;
    private String optionImage = "";

    private boolean selected;
    private boolean correctAnswerShown;
    private boolean highlighted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOption(String option) {
        this.text = option;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMaxLabel(String maxLabel) {
        this.maxLabel = maxLabel;
    }

    public void setMinLabel(String minLabel) {
        this.minLabel = minLabel;
    }

    public void setExplanationRequired(boolean explanationRequired) {
        this.explanationRequired = explanationRequired;
    }

    public void setCommentLabel(String commentLabel) {
        this.commentLabel = commentLabel;
    }

    public long getBitValue() {
        return bitValue;
    }

    public void setBitValue(long bitValue) {
        this.bitValue = bitValue;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public boolean isCorrect() {
        return correctAnswer;
    }

    public void setCorrectAnswer(boolean correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    /**
     * The option image's file name in the trivia's folder.
     */
    public String getImageName() {
        return optionImage;
    }

    public void setOptionImage(String optionImage) {
        this.optionImage = optionImage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCorrectAnswerShown() {
        return correctAnswerShown;
    }

    public void setCorrectAnswerShown(boolean correctAnswerShown) {
        this.correctAnswerShown = correctAnswerShown;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
