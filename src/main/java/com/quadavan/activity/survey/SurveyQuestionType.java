/*
 * Maps the server's numeric questionType to a kind through the enum order. fromCode turns a code
 * into a constant, and getCode turns it back.
 */
package com.quadavan.activity.survey;

/**
 * The kinds of survey question, by the numeric questionType code the server sends, which equals
 * the constant's position. The rating kinds (codes 4, 7 to 11 and 15) are answered with a value,
 * which the responses report instead of an option text. Code 0 names no kind: no question view
 * exists for it.
 */
public enum SurveyQuestionType {
    /**
     * Must stay first, because every constant's code is its position; inserting or reordering
     * constants changes the meaning of the codes the server sends.
     */
    Q_NONE,
    Q_SINGLE_SELECTION_WITHOUT_FREE_FORM,
    Q_SINGLE_SELECTION_WITH_FREE_FORM,
    Q_MULTIPLE_SELECTION_WITHOUT_FREE_FORM,
    Q_RATING,
    Q_MULTIPLE_SELECTION_WITH_FREE_FORM,
    Q_TEXT,
    Q_EMOJI_RATING,
    Q_RATING_MULTIPLE,
    Q_MULTIPLE_EMOJI,
    Q_NPS_RATING,
    Q_SLIDER_RATING,
    Q_IMAGE_BASED_QUESTION,
    Q_ANSWER_CONTAINS_IMAGE,
    Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER,
    Q_MULTIPLE_SLIDER;

    public int getCode() {
        // Q_RATING returns 4 and Q_MULTIPLE_SLIDER returns 15.
        return ordinal();
    }

    /**
     * The kind with this code, or null for a code no kind has.
     */
    public static SurveyQuestionType fromCode(int code) {
        SurveyQuestionType[] types = values();
        // There are 16 constants, so codes 0 to 15 map to a kind, while 16 or -1 return null
        // instead of throwing.
        return code >= 0 && code < types.length ? types[code] : null;
    }

    /**
     * Whether several options may be chosen at once.
     */
    public boolean isMultipleSelection() {
        // Only the two multiple-selection kinds count; Q_RATING_MULTIPLE and Q_MULTIPLE_EMOJI do
        // not.
        return this == Q_MULTIPLE_SELECTION_WITH_FREE_FORM || this == Q_MULTIPLE_SELECTION_WITHOUT_FREE_FORM;
    }
}
