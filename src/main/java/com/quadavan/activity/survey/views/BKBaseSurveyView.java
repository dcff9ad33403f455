/*
 * Builds the frame shared by every survey question page: a full-size vertical page whose only
 * child is a scroll view that fills the viewport and wraps a vertical column. A subclass
 * constructor calls this constructor first. It then builds its question layout, adds it to the
 * column, and finally adds the scroll view to the page, so nothing is shown until that last step.
 * createQuestionText gives every page the same centred heading. markChanged is the step each page
 * runs after the user alters an answer.
 */
package com.quadavan.activity.survey.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;

/**
 * Base of the survey question pages: a vertical page holding a scroll view around a column. A
 * page builds its question layout, puts it into the column and adds the scroll view to itself.
 * The column is reachable as {@link #container} or {@link #viewContainer} and the scroll view as
 * {@link #ratingRow} or {@link #responseView}: the two names of each are the same view.
 */
public class BKBaseSurveyView extends LinearLayout {

    protected final LinearLayout container;
    protected final LinearLayout viewContainer;
    protected final View ratingRow;
    protected final View responseView;
    /**
     * The page's question layout, built by the subclass (questionLayout or contentLayout).
     */
    protected LinearLayout questionLayout;
    protected LinearLayout contentLayout;

    public BKBaseSurveyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With fillViewport on, the column is stretched to at least the scroll view's height, so a
        // short question still fills the page.
        scrollView.setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        // The column wraps its content in height so the scroll view can measure how far it
        // overflows and scroll by that amount.
        container.setLayoutParams(new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(container);
        viewContainer = container;
        ratingRow = scrollView;
        responseView = scrollView;
    }

    /**
     * The question's text, centred, in the question style of the UI preferences.
     */
    protected TextView createQuestionText(SurveyQuestion question) {
        // A new SurveyDimensions is made on each call and supplies the text size and padding from
        // the context.
        SurveyDimensions dimensions = new SurveyDimensions(getContext());
        TextView questionView = new TextViewOpenSansRegular(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels and are not scaled for screen density.
        params.setMargins(30, 15, 30, 15);
        questionView.setLayoutParams(params);
        // Every page gives its heading the same id, so a lookup by that id inside one page finds
        // the heading.
        questionView.setId(R.id.SURVEY_QUESTION_ID);
        questionView.setTextSize(dimensions.getQuestionTextSize());
        questionView.setTypeface(Typeface.DEFAULT);
        questionView.setTextColor(Color.parseColor("#717171"));
        int padding = dimensions.getQuestionPadding();
        questionView.setPadding(padding, padding, padding, padding);
        // When the engine has no UI preferences, the defaults set above stay in force.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(questionView, BKActivityTypes.ACTIVITY_SURVEY,
                    BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_QUESTION_TV);
        }
        // Gravity is set after the preferences are applied, so the heading is centred whatever
        // gravity the preferences set.
        questionView.setGravity(Gravity.CENTER);
        questionView.setText(question.getQuestionText());
        return questionView;
    }

    /**
     * Records that the answer changed: a question the rules already evaluated becomes edited, so
     * the pages after it are built again.
     */
    protected static void markChanged(SurveyQuestion question) {
        // A question that has not been evaluated yet is left as it is; only an evaluated one is
        // flagged as edited.
        if (question.isEvaluated()) {
            question.setEdited(true);
        }
    }
}
