/*
 * Copies the full text of a survey field into the answer model after every edit, so the stored
 * answer always matches the field. The field kind passed at construction fixes which setter
 * receives the text; only the option can be changed later, because list rows are reused for other
 * options. Once the question's rules have been evaluated, any edit also sets the question's edited
 * flag.
 */
package com.quadavan.uicomponents;

import android.text.Editable;
import android.text.TextWatcher;

import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyQuestion;

/**
 * Stores what the user types in a survey text field as the answer it belongs to. The field kind
 * picks where the text goes: {@link #OPTION_FREE_FORM} (1) the option's free-form text,
 * {@link #ANSWER} (2) the question's answer text and {@link #SKIP} (3) the question's skip text.
 * Changing an answer the rules already evaluated marks the question edited.
 */
public class OptionTextWatcher implements TextWatcher {

    public static final int OPTION_FREE_FORM = 1;
    public static final int ANSWER = 2;
    public static final int SKIP = 3;

    private final SurveyQuestion question;
    /**
     * Not final, because setOption rebinds the watcher when its row is reused; the question and
     * the field kind stay fixed.
     */
    private SelectableOption option;
    private final int fieldType;

    public OptionTextWatcher(SurveyQuestion question, SelectableOption option, int fieldType) {
        this.question = question;
        this.option = option;
        this.fieldType = fieldType;
    }

    /**
     * Binds the watcher to the option a recycled row now shows.
     */
    public void setOption(SelectableOption option) {
        this.option = option;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole field text is stored every time, replacing what was stored before; clearing
        // the field stores "".
        String text = s.toString();
        switch (fieldType) {
            case OPTION_FREE_FORM:
                // Without a bound option the free-form text is dropped, though the edited flag
                // below may still be set.
                if (option != null) {
                    option.setFreeFormText(text);
                }
                break;
            case ANSWER:
                if (question != null) {
                    question.setAnswerText(text);
                }
                break;
            case SKIP:
                if (question != null) {
                    question.setSkipText(text);
                }
                break;
            // An unknown field kind stores nothing, yet still reaches the edited check below.
            default:
                break;
        }
        // Marks the question edited only after its rules were evaluated, so typing before
        // evaluation never sets the flag.
        if (question != null && question.isEvaluated()) {
            question.setEdited(true);
        }
    }
}
