package com.quadavan.activity.trivia.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The grades of a trivia, ordered by grade key, with their ranges and player counts.
 */
public class TriviaGrades implements Serializable {

    private ArrayList<GradeRange> gradeRanges = new ArrayList<>();

    public ArrayList<GradeRange> getGradeRanges() {
        return gradeRanges;
    }

    public void setGradeRanges(ArrayList<GradeRange> gradeRanges) {
        this.gradeRanges = gradeRanges;
    }

    /**
     * The grades in order; the list is new, its grades are the ranges themselves.
     */
    public ArrayList<TriviaGrade> getGrades() {
        return new ArrayList<TriviaGrade>(gradeRanges);
    }

    public ArrayList<TriviaGrade> getGradeList() {
        return getGrades();
    }
}
