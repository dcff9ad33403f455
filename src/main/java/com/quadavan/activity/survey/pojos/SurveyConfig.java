package com.quadavan.activity.survey.pojos;

/**
 * What the survey's question views read about the screen they are shown on.
 */
public interface SurveyConfig {

    /**
     * Whether the device has a large (tablet) screen, where the option lists get side padding.
     */
    boolean isTablet();
}
