/*
 * Builds a free-text question page and keeps the question in step with what the user types. The
 * field starts with the stored answer. On every edit two watchers run in the order they were
 * added: ResponseTextWatcher, given the question and ANSWER, and then a watcher that sets the
 * answered flag and notifies the callback.
 */
package com.quadavan.activity.survey.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.callback.OptionSelectedCallback;
import com.quadavan.custom.fonts.EditTextOpenSansRegular;
import com.quadavan.uicomponents.ResponseTextWatcher;
import com.quadavan.utils.EditTextUtils;

/**
 * The page of a free-text question: the question and a text field whose text is the answer. The
 * question counts as answered while the field holds more than blanks.
 */
public class BKSurveyFreeTextResponseView extends BKBaseSurveyView {

    public BKSurveyFreeTextResponseView(Context context, final SurveyQuestion question,
                                        final OptionSelectedCallback callback) {
        super(context);
        SurveyDimensions dimensions = new SurveyDimensions(context);
        questionLayout = new LinearLayout(context);
        questionLayout.setOrientation(VERTICAL);
        questionLayout.addView(createQuestionText(question));

        EditText answer = new EditTextOpenSansRegular(context);
        answer.setId(R.id.SURVEY_EDIT_VIEW);
        // Typed input is capped at 500 characters.
        EditTextUtils.setMaxLength(answer, 500);
        answer.setBackgroundResource(R.drawable.rounded_corners_edittext);
        answer.setGravity(Gravity.START | Gravity.TOP);
        answer.setTextSize(dimensions.getEditTextSize());
        answer.setHint(question.getAnswerHint());
        answer.setHintTextColor(Color.parseColor("#B1B1B1"));
        answer.setTextColor(Color.parseColor("#717171"));
        answer.setPadding(10, 10, 10, 10);
        // The preferences are applied after the defaults above, so they can override the field's
        // look.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForEditText(answer, BKActivityTypes.ACTIVITY_SURVEY,
                    BKUIPrefComponents.BKActivityEditTextTypes.BKACTIVITY_SURVEY_EDIT_TEXT);
        }
        // The text is set before any watcher is attached, so restoring a saved answer triggers
        // neither watcher nor the callback.
        answer.setText(question.getAnswerText());
        answer.addTextChangedListener(new ResponseTextWatcher(question, null, ResponseTextWatcher.ANSWER));
        answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so blanks alone count as unanswered: "  " trims to
                // length 0, giving false.
                question.setAnswered(s.toString().trim().length() > 0);
                // The callback fires on every change, including changes that leave the answered
                // flag as it was.
                callback.onResponseReceived();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dimensions.getEditTextHeight() * 2);
        params.setMargins(30, dimensions.getEditTextMarginTop(), 30, 30);
        questionLayout.addView(answer, params);
        container.addView(questionLayout);
        addView(ratingRow);
    }
}
