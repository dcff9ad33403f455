/*
 * Builds the trivia results screen: a header with a title, the score and the grade, a
 * single-column list filled by LeaderboardAdapter, and a submit button that reports to the
 * TriviaListener. The constructor builds everything at once from the TriviaSettings and adds it as
 * its only child, so the settings must be complete before construction. The three sections share
 * one RelativeLayout and position each other by id. Full-screen settings stretch the list between
 * the header and a pinned button, while the dialog form gives the list a fixed share of the screen
 * height and puts the button below it. Colours and text styles start from defaults and are
 * overridden by the engine's UI preferences when present.
 */
package com.quadavan.activity.trivia.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.trivia.TriviaUtils;
import com.quadavan.activity.trivia.pojos.TriviaGrade;
import com.quadavan.activity.trivia.pojos.TriviaSettings;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.custom.fonts.ButtonOpenSansSemiBold;
import com.quadavan.custom.fonts.RoundedButtonOpenSansSemiBold;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.custom.fonts.TextViewOpenSansSemiBold;
import com.quadavan.utils.BKUtilLogger;

import java.util.List;

public class BKTriviaLeaderboardView extends LinearLayout {

    /**
     * Supplies the text sizes and padding used by the header, the text views and the full-screen
     * list.
     */
    private final SurveyDimensions sizeHelper;
    private final TriviaSettings triviaData;
    /**
     * May be null, in which case a submit click does nothing.
     */
    private TriviaListener resultListener;
    /**
     * Pixel height of both the submit button and its container.
     */
    private final int buttonHeight;

    public BKTriviaLeaderboardView(Context context, TriviaSettings triviaData, TriviaListener resultsListener, int buttonHeight) {
        super(context);
        this.sizeHelper = new SurveyDimensions(context);
        this.triviaData = triviaData;
        this.resultListener = resultsListener;
        this.buttonHeight = buttonHeight;
        // Content is built here, so triviaData must already hold grade settings, a grade and a
        // score.
        addView(buildContent());
    }

    /**
     * Shared by the submit button, and forwards each click to the results listener.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (resultListener != null) {
                resultListener.onSubmitClicked();
            }
        }
    };

    /**
     * Finds the display text for the current grade by comparing keys after trimming and ignoring
     * case, so a grade of " b " matches key "B" and returns that entry's localized text; the first
     * match wins. With no match, or an empty grade list, the raw grade is shown upper-cased, so
     * "a" becomes "A"; a null grade or grade list throws.
     */
    private String getLocalizedGradeString() {
        List<TriviaGrade> gradeList = triviaData.getGradeSettings().getGrades();
        for (TriviaGrade ratingEntity : gradeList) {
            if (ratingEntity.getGradeKey().toUpperCase().trim().equalsIgnoreCase(triviaData.getGrade().toUpperCase().trim())) {
                return ratingEntity.getLocalizedGrade();
            }
        }
        return triviaData.getGrade().toUpperCase();
    }

    private View getSubmitButtonLayout() {
        RelativeLayout buttonLayout = new RelativeLayout(getContext());
        // This id is the target of the list's ABOVE rule in the full-screen form.
        buttonLayout.setId(R.id.TRIVIA_SUBMIT_BUTTON_NEXT);
        buttonLayout.setContentDescription("bottomLayout");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);

        int buttonHeight = triviaData.hasRoundedButtons() ? this.buttonHeight : this.buttonHeight;
        buttonLayout.setPadding(0, 0, 0, 0);

        // Full screen pins the button to the bottom; the dialog form stacks it below the list,
        // which has ID_INNER_LAYOUT.
        if (triviaData.isFullScreen()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ID_INNER_LAYOUT);
        }
        buttonLayout.setLayoutParams(layoutParams);

        Context context = getContext();
        Button nextButton;
        // Rounded settings choose the rounded button class, and both variants get the same styling
        // below.
        if (triviaData.hasRoundedButtons()) {
            nextButton = new RoundedButtonOpenSansSemiBold(context);
        } else {
            nextButton = new ButtonOpenSansSemiBold(context);
        }
        nextButton.setMaxLines(1);
        nextButton.setSingleLine();
        nextButton.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams layoutParamsChild = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        layoutParamsChild.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Fallback colour, replaced by the submit-button preferences when present.
        nextButton.setBackgroundColor(Color.parseColor("#50C8FF"));

        nextButton.setTextColor(Color.WHITE);
        nextButton.setTypeface(null, Typeface.BOLD);
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // This later gravity replaces the CENTER_VERTICAL set above.
        nextButton.setGravity(Gravity.CENTER);

        nextButton.setLayoutParams(layoutParamsChild);
        // Preferences run after the defaults so they take precedence; unlike the other sections,
        // nothing is logged when they are absent.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(nextButton, BKActivityTypes.ACTIVITY_TRIVIA,
                    BKUIPrefComponents.BKActivityButtonTypes.BKACTIVITY_SUBMIT_BUTTON);
        }

        // Null or empty text falls back to "Submit".
        nextButton.setText(TextUtils.isEmpty(triviaData.getSubmitButtonText()) ? "Submit" : triviaData.getSubmitButtonText());
        nextButton.setOnClickListener(clickListener);

        buttonLayout.addView(nextButton);
        return buttonLayout;
    }

    /**
     * Single-column GridView listing the rows that LeaderboardAdapter produces from these
     * settings.
     */
    public View createLeaderboardGrid() {
        Context context = getContext();
        GridView gridView = new GridView(getContext());
        // The submit button's BELOW rule in the dialog form points at this id.
        gridView.setId(R.id.ID_INNER_LAYOUT);
        gridView.setNumColumns(1);
        RelativeLayout.LayoutParams layoutParams;
        // The dialog form gets a fixed height from computeDialogSize, so 45% of a 1920 px portrait
        // screen gives 864 px; full screen fills the parent but is bounded between header and
        // button by the rules below.
        if (!triviaData.isFullScreen()) {
            int height = computeDialogSize(false, context);
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ID_HEADER_LAYOUT);
        if (triviaData.isFullScreen()) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.TRIVIA_SUBMIT_BUTTON_NEXT);
        }
        gridView.setLayoutParams(layoutParams);
        // The scroll bar is hidden and overscroll effects are off.
        gridView.setScrollbarFadingEnabled(false);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setAdapter(new LeaderboardAdapter(triviaData));

        // Padding is added only in the full-screen form.
        if (triviaData.isFullScreen()) {
            int dimension = sizeHelper.getPadding();
            gridView.setPadding(dimension,dimension,dimension,dimension);
        }

        return gridView;
    }

    /**
     * Takes its height from the default display: 45% of the height in portrait and 40% in
     * landscape. The isFullscreen branch takes 80% of the width instead, but the only caller
     * passes false. If no WindowManager is returned, the metrics stay zero and the result is 0.
     */
    private int computeDialogSize(boolean isFullscreen, Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displaymetrics);
        }
        double scale;
        double height;

        if (isFullscreen) {
            height = displaymetrics.widthPixels;
            scale = 0.80;
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            BKUtilLogger.showInfoLog("bk_test", "orientation SRV portrait:");
            height = displaymetrics.heightPixels;
            scale = 0.45;
        } else {
            BKUtilLogger.showInfoLog("bk_test", "orientation SRV landscape:");
            height = displaymetrics.heightPixels;
            scale = 0.4;
        }
        // Truncates toward zero; for example, 1280 * 0.4 gives 512.
        return (int) (height * scale);
    }

    /**
     * Puts the three sections in one RelativeLayout so that their id-based rules resolve among
     * siblings; the root is full width and wraps its height.
     */
    public RelativeLayout buildContent() {
        Context context = getContext();
        RelativeLayout linearLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(createHeaderLayout(context));
        linearLayout.addView(createLeaderboardGrid());
        linearLayout.addView(getSubmitButtonLayout());
        linearLayout.setLayoutParams(p);
        return linearLayout;
    }

    private LinearLayout createHeaderLayout(Context context) {
        // 10 dp of vertical padding, converted to pixels.
        int padding = (int) TriviaUtils.dpToPx(10, context);
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setId(R.id.ID_HEADER_LAYOUT);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setBackgroundColor(Color.parseColor("#50C8FF"));
        headerLayout.setPadding(0, padding, 0, padding);

        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (triviaData.isFullScreen()) {
            headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        }
        TextView titleView = new TextViewOpenSansRegular(getContext());
        styleTextView(titleView, View.VISIBLE, true, TextUtils.isEmpty(triviaData.getResultsTitle()) ? "RESULTS" : triviaData.getResultsTitle(), ViewGroup.LayoutParams.MATCH_PARENT, 5);
        // Replaces the generic text size that styleTextView applied.
        titleView.setTextSize(sizeHelper.getTitleTextSize());
        ((LinearLayout.LayoutParams) titleView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);

        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(titleView,BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_LEADER_BOARD_TITLE_TV);
        }else{
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_LEADER_BOARD_SCORE_TV");
        }

        headerLayout.addView(titleView);

        // The background-image preference acts on the header container itself, not on its text
        // views.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForLinearLayout(headerLayout, BKActivityTypes.ACTIVITY_TRIVIA,
                    BKUIPrefComponents.BKActivityLinearLayoutTypes.BKACTIVITY_BACKGROUND_IMAGE);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_HEADER_LAYOUT");
        }

        // Row of two columns, each with width 0 and weight 1, so score and grade split the width
        // equally.
        LinearLayout scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        headerLayout.addView(scoreLayout);

        LinearLayout scoreLayoutInternal = new LinearLayout(context);
        scoreLayoutInternal.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams internalcontainerparams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        internalcontainerparams1.weight = 1;
        scoreLayoutInternal.setGravity(Gravity.CENTER_HORIZONTAL);
        scoreLayoutInternal.setLayoutParams(internalcontainerparams1);
        TextView score = new TextViewOpenSansRegular(getContext());
        styleTextView(score, View.VISIBLE, true, TextUtils.isEmpty(triviaData.getScoreLabel()) ? "Score" : triviaData.getScoreLabel(), ViewGroup.LayoutParams.WRAP_CONTENT, 5);

        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(score,BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_LEADER_BOARD_SCORE_TV);
        }else{
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_LEADER_BOARD_SCORE_TV");
        }

        scoreLayoutInternal.addView(score);
        TextView scoreData = new TextViewOpenSansSemiBold(getContext());
        // The score is shown as its plain string value.
        styleTextView(scoreData, View.VISIBLE, true, String.valueOf(triviaData.getScore()), ViewGroup.LayoutParams.WRAP_CONTENT, 5);
        // Default red, replaced by the score-value preference when present.
        scoreData.setTextColor(Color.parseColor("#E42E46"));

        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(scoreData,BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_LEADER_BOARD_SCORE_VALUE_TV);
        }else{
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_LEADER_BOARD_SCORE_VALUE_TV");
        }

        scoreLayoutInternal.addView(scoreData);
        scoreLayout.addView(scoreLayoutInternal);

        LinearLayout gradeLayoutInternal = new LinearLayout(context);
        gradeLayoutInternal.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams internalcontainerparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        internalcontainerparams.weight = 1;
        gradeLayoutInternal.setGravity(Gravity.CENTER_HORIZONTAL);
        gradeLayoutInternal.setLayoutParams(internalcontainerparams);

        TextView gradeTitle = new TextViewOpenSansRegular(getContext());
        styleTextView(gradeTitle, View.VISIBLE, true, TextUtils.isEmpty(triviaData.getGradeLabel()) ? "Grade" : triviaData.getGradeLabel(), ViewGroup.LayoutParams.WRAP_CONTENT, 5);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(gradeTitle,BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_LEADER_BOARD_GRADE_TV);
        }else{
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_LEADER_BOARD_GRADE_TV");
        }

        gradeLayoutInternal.addView(gradeTitle);

        TextView gradevalue = new TextViewOpenSansSemiBold(getContext());
        // Shows the text chosen by getLocalizedGradeString.
        styleTextView(gradevalue, View.VISIBLE, true, getLocalizedGradeString(), ViewGroup.LayoutParams.WRAP_CONTENT, 5);
        gradevalue.setTextColor(Color.parseColor("#E42E46"));

        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(gradevalue,BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_LEADER_BOARD_GRADE_VALUE_TV);
        }else{
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_LEADER_BOARD_GRADE_VALUE_TV");
        }

        gradeLayoutInternal.addView(gradevalue);
        scoreLayout.addView(gradeLayoutInternal);

        // Set last; the parent RelativeLayout gives the header no position rules, so it sits at
        // the top and the list is placed below it.
        headerLayout.setLayoutParams(headerParams);

        return headerLayout;
    }


    /**
     * Gives a text view the common look and returns it: wrap-content width, the given height, 10
     * px side margins, topBottom px above and below, and centred white text at the
     * SurveyDimensions size. Callers change size or colour afterwards to override these.
     * Unqualified LayoutParams is LinearLayout's, inherited from the superclass.
     */
    private TextView styleTextView(TextView textView, int visibility, boolean singleLine, String text, int height, int topBottom) {
        LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, height);
        titleParams.setMargins(10, topBottom, 10, topBottom);
        textView.setVisibility(visibility);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(new SurveyDimensions(this.getContext()).getTextSize());
        textView.setText(text);
        textView.setSingleLine(singleLine);
        textView.setLayoutParams(titleParams);
        textView.setTextColor(Color.WHITE);
        return textView;
    }
}
