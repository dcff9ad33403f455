/*
 * Builds a page that rates each of a question's options on its own scale. Each option gets a
 * bordered row with its label above a RatingStripView. The strip stores the chosen value in the
 * option. onRowRated then rechecks every option to decide whether the question is answered, marks
 * the question changed and notifies the callback.
 */
package com.quadavan.activity.survey.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.SurveyQuestionType;
import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyData;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.callback.OptionSelectedCallback;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.utils.ActivityKeyBuilder;

import java.util.ArrayList;

/**
 * The page of a question that rates several items: one labelled row of stars or faces per
 * option. The question counts as answered once every row has a rating.
 */
public class BKSurveyRatingResponseView extends BKBaseSurveyView {

    private final SurveyQuestion question;
    private final OptionSelectedCallback callback;

    public BKSurveyRatingResponseView(Context context, SurveyQuestion question, OptionSelectedCallback callback,
                                      SurveyData surveyData) {
        super(context);
        this.question = question;
        this.callback = callback;
        SurveyDimensions dimensions = new SurveyDimensions(context);
        // Q_MULTIPLE_EMOJI gives faces; any other question type gives stars.
        boolean emoji = question.getQuestionType() == SurveyQuestionType.Q_MULTIPLE_EMOJI;

        questionLayout = new LinearLayout(context);
        questionLayout.setOrientation(VERTICAL);
        questionLayout.addView(createQuestionText(question));
        ArrayList<SelectableOption> options = question.getOptions();
        for (SelectableOption option : options) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(VERTICAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The horizontal margin is four times the option margin; the vertical margin is one
            // option margin.
            int margin = dimensions.getOptionMargin() * 4;
            rowParams.setMargins(margin, dimensions.getOptionMargin(), margin, dimensions.getOptionMargin());
            int padding = dimensions.getRowPadding();
            row.setPadding(padding, padding, padding, padding);
            // The border colour is fixed; unlike the rows on the choice page, a rated row does not
            // change its outline.
            row.setBackground(ActivityKeyBuilder.createBackground(Color.TRANSPARENT, Color.parseColor("#E6E6E6"), true,
                    BKActivityTypes.ACTIVITY_SURVEY));

            TextView label = new TextViewOpenSansRegular(context);
            label.setTextSize(dimensions.getOptionTextSize());
            label.setTextColor(Color.parseColor("#797979"));
            label.setGravity(Gravity.CENTER);
            if (BKEngine.getInstance().uiPrefComponents != null) {
                BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(label, BKActivityTypes.ACTIVITY_SURVEY,
                        BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_OPTION_TV);
            }
            // The label falls back to getLabel when the option's text is null or empty.
            label.setText(TextUtils.isEmpty(option.text) ? option.getLabel() : option.text);
            row.addView(label);
            row.addView(new RatingStripView(context, option, emoji, new RatingStripView.Listener() {
                @Override
                public void onRated(SelectableOption rated, int value) {
                    // The rated option and value are not used here; the whole question is
                    // rechecked instead.
                    onRowRated();
                }
            }));
            questionLayout.addView(row, rowParams);
        }
        container.addView(questionLayout);
        addView(ratingRow);
    }

    private void onRowRated() {
        // The question is answered only when every option has hasValue set. With three options and
        // two rated it is false; rating the third makes it true. An empty option list leaves it
        // true.
        boolean all = true;
        for (SelectableOption option : question.getOptions()) {
            all &= option.hasValue;
        }
        question.setAnswered(all);
        // The changed flag is applied after the answered flag, and the callback is told last.
        markChanged(question);
        callback.onResponseReceived();
    }
}
