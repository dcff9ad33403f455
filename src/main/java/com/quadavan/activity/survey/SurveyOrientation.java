/*
 * Lists the two directions question pages can slide in.
 */
package com.quadavan.activity.survey;

/**
 * The direction the question pages of a survey or trivia slide in.
 */
public enum SurveyOrientation {
    O_HORIZONTAL,
    O_VERTICAL
}
