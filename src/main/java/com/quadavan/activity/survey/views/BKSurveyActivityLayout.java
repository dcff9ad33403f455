/*
 * Builds the header and pagination of a survey card on top of BKActivityLayout. loadActivityData
 * caches the survey data from the model and decides whether the card is full screen.
 * createHeaderLayout appends a column to the base header, with a title slot above a strip of dots.
 * setHeaderText and setSlideLayout fill those two slots later, so both depend on
 * createHeaderLayout having run first. setSlideLayout rebuilds the dots from scratch on every call
 * and colours them from the UI preferences when the engine has them.
 */
package com.quadavan.activity.survey.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activity.survey.pojos.SurveyData;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.baseclass.BKActivityLayout;
import com.quadavan.utils.ActivityKeyBuilder;

import java.util.ArrayList;

/**
 * The card of the survey-based screens (surveys, polls, ratings): full screen or a dialog as the
 * survey says, with the title in the header and, under it, one page dot per survey question.
 */
public class BKSurveyActivityLayout extends BKActivityLayout {

    /**
     * This is null when the model carries no survey; the card is then shown as a dialog and no
     * dots are drawn.
     */
    private SurveyData surveyData;
    private RelativeLayout titleHolder;
    private LinearLayout slideLayout;

    public BKSurveyActivityLayout(Context context, BKActivityTypes activityType, SurveyListener surveyListener,
                                  ActivityModel activityModel) {
        super(context, activityType, surveyListener, activityModel);
    }

    @Override
    protected void loadActivityData(ActivityModel activityModel) {
        surveyData = activityModel.getSurveyData();
        // A missing survey falls back to the dialog form rather than full screen.
        fullScreen = surveyData != null && surveyData.isFullScreen();
    }

    @Override
    protected RelativeLayout createHeaderLayout() {
        // The base header is kept and the column is appended to it, so whatever the base class put
        // in the header stays there.
        RelativeLayout header = super.createHeaderLayout();
        LinearLayout column = new LinearLayout(activityContext);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleHolder = new RelativeLayout(activityContext);
        column.addView(titleHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        slideLayout = new LinearLayout(activityContext);
        slideLayout.setOrientation(LinearLayout.HORIZONTAL);
        slideLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams dotsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10-pixel bottom margin separates the dots from the card body.
        dotsParams.setMargins(0, 0, 0, 10);
        column.addView(slideLayout, dotsParams);
        header.addView(column);
        return header;
    }

    @Override
    public void setHeaderText(View titleView) {
        // Android refuses to add a view that still has a parent, which is why the title goes
        // through detach before addView.
        detach(titleView);
        // Clearing the holder first keeps at most one title in it when this method is called
        // again.
        titleHolder.removeAllViews();
        titleHolder.addView(titleView);
    }

    /**
     * One dot per survey question, the one at position larger; questions the user answered take
     * the answered colour. A single-question survey shows no dots.
     */
    @Override
    public void setSlideLayout(int position) {
        // The strip is cleared on every call, so dots never pile up across page changes; the early
        // return below therefore leaves the strip empty.
        slideLayout.removeAllViews();
        if (surveyData == null || surveyData.questions == null || surveyData.questions.size() < 2) {
            return;
        }
        int defaultColor = Color.LTGRAY;
        int borderColor = Color.GRAY;
        int answeredColor = Color.parseColor("#50C8FF");
        if (BKEngine.getInstance().uiPrefComponents != null) {
            defaultColor = preferredColor(BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_PAGINATION_DEFAULT_COLOR,
                    defaultColor);
            borderColor = preferredColor(BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_PAGINATION_BORDER_COLOR,
                    borderColor);
            answeredColor = preferredColor(BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_PAGINATION_ANSWERED_COLOR,
                    answeredColor);
        }
        // The reached list is matched to the dots by index. Dots beyond its size, or every dot
        // when it is null, take the default colour. For example, with five questions and a list of
        // two whose first entry is answered, dot 0 is answered-coloured and dots 1 to 4 are
        // default.
        ArrayList<SurveyQuestion> reached = surveyData.getAnsweredQuestions();
        for (int i = 0; i < surveyData.questions.size(); i++) {
            boolean answered = reached != null && i < reached.size() && reached.get(i).isAnswered();
            ImageView dot = new ImageView(activityContext);
            // Each dot is 24 by 24 raw pixels, with 5 pixels on either side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
            params.setMargins(5, 0, 5, 0);
            dot.setLayoutParams(params);
            // The answered state picks the fill colour, every dot shares the border colour, and
            // the last flag enlarges the dot at position. A position outside 0 to size-1 enlarges
            // none.
            dot.setImageDrawable(ActivityKeyBuilder.createDotDrawable(answered ? answeredColor : defaultColor,
                    borderColor, i == position));
            slideLayout.addView(dot);
        }
    }

    /**
     * Seeds a colour holder with the fallback and lets the UI preferences overwrite it, so the
     * fallback comes back unchanged when no preference applies. It is only called after
     * uiPrefComponents has been checked for null, and it looks up the card's own activityType
     * rather than the fixed survey type.
     */
    private int preferredColor(BKUIPrefComponents.BKActivityColorTypes colorType, int defaultColor) {
        BKUIPrefComponents.BKBGColors color = new BKUIPrefComponents.BKBGColors();
        color.setColor(defaultColor);
        BKEngine.getInstance().uiPrefComponents.setPreferencesForUIColor(color, activityType, colorType);
        return color.getColor();
    }
}
