/*
 * Builds the page of a question answered with several sliders: the heading, then a RecyclerView
 * whose BKSurveySliderAdapter makes the rows from the question and passes changes to the callback.
 */
package com.quadavan.activity.survey.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.pojos.SurveyData;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.callback.OptionSelectedCallback;

/**
 * The page of a question with one slider per option: the question above a list of slider rows.
 */
public class BKSurveyMultipleSliderView extends BKBaseSurveyView {

    public BKSurveyMultipleSliderView(Context context, SurveyQuestion question, OptionSelectedCallback callback,
                                      SurveyData surveyData) {
        super(context);
        questionLayout = new LinearLayout(context);
        questionLayout.setOrientation(VERTICAL);
        questionLayout.addView(createQuestionText(question));

        RecyclerView sliders = new RecyclerView(context);
        sliders.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off so the list does not scroll on its own inside the page's
        // scroll view; the outer view scrolls it along with the heading.
        sliders.setNestedScrollingEnabled(false);
        sliders.setAdapter(new BKSurveySliderAdapter(question, callback));
        // The padding applies only in the row-padding style; a null surveyData means no padding.
        if (surveyData != null && surveyData.isRowPaddingEnabled()) {
            int padding = new SurveyDimensions(context).getRowPadding();
            sliders.setPadding(padding, padding, padding, padding);
        }
        questionLayout.addView(sliders, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(questionLayout);
        addView(ratingRow);
    }
}
