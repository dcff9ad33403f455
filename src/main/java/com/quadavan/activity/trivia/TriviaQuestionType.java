package com.quadavan.activity.trivia;

/**
 * The kinds of trivia question the SDK shows, with the questionType code the server sends (the
 * codes of the same kinds of survey question).
 */
public enum TriviaQuestionType {
    Q_SINGLE_SELECTION_WITHOUT_FREE_FORM(1),
    Q_IMAGE_BASED_QUESTION(12),
    Q_ANSWER_CONTAINS_IMAGE(13),
    Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER(14);

    private final int code;

    TriviaQuestionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The code, also used as the list view type of the question's options.
     */
    public int getValue() {
        return code;
    }

    /**
     * The constant's name for the code, or null when no kind has it.
     */
    public static String nameForCode(int code) {
        for (TriviaQuestionType type : values()) {
            if (type.code == code) {
                return type.name();
            }
        }
        return null;
    }
}
