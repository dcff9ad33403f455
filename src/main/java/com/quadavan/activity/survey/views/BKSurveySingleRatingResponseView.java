/*
 * Builds the page of a single star or emoji rating, with one RatingStripView that rates the
 * question's first option. Any tap marks the question answered, flags it changed if it was already
 * evaluated, and notifies the callback.
 */
package com.quadavan.activity.survey.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.SurveyQuestionType;
import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyData;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.callback.OptionSelectedCallback;

/**
 * The page of a star or emoji rating question: one row of stars or faces, rating the question's
 * first option, which carries the scale.
 */
public class BKSurveySingleRatingResponseView extends BKBaseSurveyView {

    private final SurveyQuestion question;
    private final OptionSelectedCallback callback;

    public BKSurveySingleRatingResponseView(Context context, SurveyQuestion question, OptionSelectedCallback callback,
                                            SurveyData surveyData) {
        super(context);
        this.question = question;
        this.callback = callback;
        questionLayout = new LinearLayout(context);
        questionLayout.setOrientation(VERTICAL);
        questionLayout.addView(createQuestionText(question));
        // Only the first option is rated; any further options do not appear on this page.
        SelectableOption option = question.getOptions().get(0);
        RatingStripView strip = new RatingStripView(context, option,
                question.getQuestionType() == SurveyQuestionType.Q_EMOJI_RATING, new RatingStripView.Listener() {
            @Override
            public void onRated(SelectableOption rated, int value) {
                SurveyQuestion rating = BKSurveySingleRatingResponseView.this.question;
                // The question is set answered unconditionally, because every tap on the strip
                // stores a value and no tap clears it.
                rating.setAnswered(true);
                markChanged(rating);
                BKSurveySingleRatingResponseView.this.callback.onResponseReceived();
            }
        });
        int padding = new SurveyDimensions(context).getRowPadding();
        // The padding applies only in the row-padding style; a null surveyData means no padding.
        if (surveyData != null && surveyData.isRowPaddingEnabled()) {
            strip.setPadding(padding, padding, padding, padding);
        }
        questionLayout.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(questionLayout);
        addView(ratingRow);
    }
}
