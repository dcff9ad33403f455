/*
 * Builds a survey page for one rating question: a centred question text above the 0-to-10 rating
 * row, stacked in a vertical layout that the constructor places into the base view's container.
 * The row is built from the question's first option, which carries the scale captions and the
 * chosen value. The row shares the question and callback with this view, so a tap there marks this
 * question answered.
 */
package com.quadavan.activity.survey.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyConfig;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.callback.OptionSelectedCallback;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.utils.BKUtilLogger;

public class BKSurveyNPSRatingResponseView extends BKBaseSurveyView {

    private final SurveyQuestion question;
    private final OptionSelectedCallback callback;
    /**
     * Set in the constructor before buildContent runs, because createQuestionView reads the
     * question padding from it.
     */
    private final SurveyDimensions surveyDimens;

    public BKSurveyNPSRatingResponseView(Context context, SurveyQuestion question, OptionSelectedCallback callback, SurveyConfig screenConfig) {
        super(context);

        this.question = question;
        this.callback = callback;
        this.surveyDimens = new SurveyDimensions(context);
        this.questionLayout = buildContent();
        this.container.addView(questionLayout);
        addView(ratingRow);
    }

    /**
     * Styles the question text with defaults, then lets any loaded UI preferences adjust it. Long
     * text can scroll inside the view.
     */
    public TextView createQuestionView() {
        TextView questionView = new TextViewOpenSansRegular(getContext());
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        questionView.setGravity(Gravity.CENTER);
        textParam.setMargins(30, 15, 15, 15);
        questionView.setTextSize(new SurveyDimensions(getContext()).getTextSize());
        questionView.setTypeface(Typeface.DEFAULT);
        questionView.setLayoutParams(textParam);
        questionView.setMovementMethod(new ScrollingMovementMethod());
        questionView.setTextColor(Color.parseColor("#717171"));
        questionView.setId(R.id.SURVEY_QUESTION_ID);
        questionView.setPadding(surveyDimens.getQuestionPadding(), surveyDimens.getQuestionPadding(), surveyDimens.getQuestionPadding(), surveyDimens.getQuestionPadding());

        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(questionView, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_QUESTION_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
        }
        questionView.setText(question.getQuestionText());
        return questionView;
    }

    public LinearLayout buildContent() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(createQuestionView());
        layout.addView(createRatingRow());
        layout.setLayoutParams(params);
        return layout;
    }



    /**
     * Uses only the first entry of the question's options, so an empty list throws
     * IndexOutOfBoundsException here. The row fills the width and height it is given.
     */
    public View createRatingRow() {

        final List<SelectableOption> optionsList = question.getOptions();
        SelectableOption selectableOption = optionsList.get(0);
        BKSurveyNPSRatingResponseRow ratingRow = new BKSurveyNPSRatingResponseRow(getContext(), question, selectableOption, callback);
        ratingRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return ratingRow;

    }
}
