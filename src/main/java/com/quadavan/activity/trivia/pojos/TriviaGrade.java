package com.quadavan.activity.trivia.pojos;

import java.io.Serializable;

/**
 * A trivia grade: its key (such as "A"), the text shown for it and how many players got it.
 */
public class TriviaGrade implements Serializable {

    private String grade = "";
    private String localizedText = "";
    private int count;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeKey() {
        return grade;
    }

    public String getGradeName() {
        return grade;
    }

    /**
     * The grade key, matched against the player's grade when the results are tallied.
     */
    public String getOptionText() {
        return grade;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public void setLocalizedText(String localizedText) {
        this.localizedText = localizedText;
    }

    public String getLocalizedGrade() {
        return localizedText;
    }

    public String getLocalizedName() {
        return localizedText;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
