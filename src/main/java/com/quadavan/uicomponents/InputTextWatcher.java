/*
 * Adds nothing to OptionTextWatcher: the question, option and field kind go straight to it, so
 * typed text is stored the same way for all three field kinds.
 */
package com.quadavan.uicomponents;

import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyQuestion;

/**
 * The text watcher of the survey rows' free-form and skip fields; it stores the typed text as
 * {@link OptionTextWatcher} does, by field kind.
 */
public class InputTextWatcher extends OptionTextWatcher {

    public InputTextWatcher(SurveyQuestion question, SelectableOption option, int fieldType) {
        super(question, option, fieldType);
    }
}
