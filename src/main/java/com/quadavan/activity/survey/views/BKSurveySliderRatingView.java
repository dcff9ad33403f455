/*
 * Shows one survey question as its text, with a single slider row built from the question's first
 * option below it. The constructor stores the settings, question, callback and a SurveyDimensions
 * helper before calling createLayout. That order matters because createResponseRow reads the
 * settings and the helper. The finished layout becomes contentLayout and is placed inside the
 * inherited viewContainer. The rating itself is recorded by the slider row, which reports changes
 * through the callback passed in here.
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

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.activity.survey.pojos.SurveySettings;
import com.quadavan.callback.OptionSelectedCallback;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.utils.BKUtilLogger;

public class BKSurveySliderRatingView extends BKBaseSurveyView {
    private final SurveyQuestion question;
    private final SurveyDimensions uiHelper;
    private final OptionSelectedCallback callback;
    private final SurveySettings settings;

    public BKSurveySliderRatingView(final Context context, final SurveyQuestion question, final OptionSelectedCallback callback, final SurveySettings settings) {
        super(context);
        this.settings = settings;
        this.question = question;
        this.callback = callback;
        this.uiHelper = new SurveyDimensions(context);
        // createLayout must come after the field assignments above, because createResponseRow
        // reads settings and uiHelper.
        contentLayout = createLayout();
        viewContainer.addView(contentLayout);
        addView(responseView);
    }



    public TextView createQuestionView() {
        TextViewOpenSansRegular bkQuestionText = new TextViewOpenSansRegular(getContext());
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        SurveyDimensions helper = new SurveyDimensions(getContext());
        bkQuestionText.setTextSize(helper.getQuestionTextSize());
        tvParams.setMargins(30, 15, 30, 15);
        bkQuestionText.setTypeface(Typeface.DEFAULT);
        bkQuestionText.setLayoutParams(tvParams);
        // ScrollingMovementMethod lets a long question scroll inside the view instead of being cut
        // off.
        bkQuestionText.setMovementMethod(new ScrollingMovementMethod());
        bkQuestionText.setId(R.id.SURVEY_QUESTION_ID);
        bkQuestionText.setTextColor(Color.parseColor("#717171"));
        bkQuestionText.setPadding(uiHelper.getDefaultPadding(), uiHelper.getDefaultPadding(), uiHelper.getDefaultPadding(), uiHelper.getDefaultPadding());
        // Engine-wide text preferences are applied after the local size, colour, typeface and
        // padding, so they can override them. When no preferences are set, the local defaults stay
        // and an error is logged.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(bkQuestionText,
                    BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_QUESTION_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't customize UI preference null");
        }
        // Gravity and text are set after the preferences, so the question stays centered whatever
        // gravity those preferences apply.
        bkQuestionText.setGravity(Gravity.CENTER);
        bkQuestionText.setText(question.getQuestionText());
        return bkQuestionText;
    }

    public LinearLayout createLayout() {
        LinearLayout parentLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // The question text is added first, then the response row, so they stack top to bottom in
        // the vertical layout.
        parentLayout.addView(createQuestionView());
        parentLayout.addView(createResponseRow());
        parentLayout.setLayoutParams(parentParams);
        return parentLayout;
    }



    public View createResponseRow() {
        // Only the first option is shown, so the question needs at least one option; List.get
        // throws on an empty list.
        SelectableOption ratingOption = question.getOptions().get(0);
        View ratingView = new BKSurveySliderResponseRow(getContext(), question, ratingOption, callback);
        ratingView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Row padding from SurveyDimensions is added on all four sides only when the survey
        // settings enable it; otherwise the row keeps its own padding.
        if (settings.isRowPaddingEnabled()) {
            int padding = uiHelper.getRowPadding();
            ratingView.setPadding(padding, padding, padding, padding);
        }
        return ratingView;
    }


}
