package com.quadavan.activity.survey.pojos;

/**
 * The survey's layout settings that its question rows read.
 */
public interface SurveySettings {

    /**
     * Whether the answer rows get their own padding, as in the rounded style.
     */
    boolean isRowPaddingEnabled();
}
