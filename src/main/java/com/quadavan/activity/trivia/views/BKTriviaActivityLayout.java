/*
 * Builds the trivia activity's screen in code, and switches each section's size and placement
 * between a dialog form and a full-screen form based on the loaded TriviaSettings.
 * createInnerLayout creates the container and adds the title, header, description and bottom
 * sections, which position each other through RelativeLayout rules keyed on view ids, so those ids
 * must stay as set here. Colours start from built-in defaults and are replaced by the engine's UI
 * preferences when BKEngine holds them; otherwise an error is logged. setSlideLayout later
 * rewrites the header as pagination dots, so settings with a question list must have been loaded
 * by then.
 */
package com.quadavan.activity.trivia.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activity.trivia.pojos.TriviaQuestion;
import com.quadavan.activity.trivia.pojos.TriviaSettings;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.baseclass.BKActivityLayout;
import com.quadavan.baseclass.RoundedRelativeLayout;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;

public class BKTriviaActivityLayout extends BKActivityLayout {

    /**
     * Settings stored by loadActivityData and checked by every builder; the dialog form is chosen
     * only when it is non-null and not full screen.
     */
    private TriviaSettings triviaData;

    /**
     * Passes everything to the base layout; within this class triviaData is assigned only in
     * loadActivityData.
     */
    public BKTriviaActivityLayout(Context context, BKActivityTypes activityType, SurveyListener surveyListener, ActivityModel activityModel) {
        super(context, activityType, surveyListener, activityModel);

    }

    public BKTriviaActivityLayout(Context context) {
        super(context);
    }

    @Override
    protected void loadActivityData(ActivityModel activityModel) {
        // Settings may stay null if the model has none; the builders treat null as full screen.
        triviaData = activityModel.getTriviaSettings();
    }

    /**
     * Title strip at the top of the inner layout, full width with height wrapping its content; its
     * id TRIVIA_TITLE_LAYOUT is the anchor that createHeaderLayout places the header below.
     */
    private RelativeLayout createTitleLayout() {
        titleLayout = new RelativeLayout(activityContext);

        titleLayout.setContentDescription("titleLayout");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setId(R.id.TRIVIA_TITLE_LAYOUT);
        titleLayout.setLayoutParams(layoutParams);
        // Fallback colour, kept only when the engine has no UI preferences.
        titleLayout.setBackgroundColor(Color.parseColor("#50C8FF"));
        BKUIPrefComponents.BKBGColors bgColor = new BKUIPrefComponents.BKBGColors();
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForUIColor(bgColor, BKActivityTypes.ACTIVITY_TRIVIA,
                    BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_TRIVIA_TITLE_COLOR);
            titleLayout.setBackgroundColor(bgColor.getColor());
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : Trivia activity - header bg color.");
        }
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        return titleLayout;
    }

    @Override
    protected RelativeLayout createBottomLayout() {
        bottomLayout = new RelativeLayout(activityContext);
        bottomLayout.setContentDescription("bottomLayout");
        RelativeLayout.LayoutParams layoutParams = null;
        // Dialog form uses the dialog width, and its height is the bottom fraction times the
        // dialog height dimension; for example, a fraction of 0.2 and a dialog height of 1000 px
        // give (int)(0.2 * 1000) = 200 px.
        if (triviaData != null && !triviaData.isFullScreen()) {
            layoutParams = new RelativeLayout.LayoutParams(getDialogDimension(true, activityContext),
                    (int) (getBottomLayoutHeightPer() * getDialogDimension(false, activityContext)));
        } else {
            // Null settings also take this branch, so their size follows the full-screen
            // dimensions.
            layoutParams = new RelativeLayout.LayoutParams(getFullScreenDimension(true, getContext()),
                    (int) (getBottomLayoutHeightPer() * getFullScreenDimension(false, getContext())));
        }
        // Placement is decided separately: only non-null full-screen settings pin the section to
        // the bottom, while the dialog form and null settings stack it below the description
        // section.
        if (triviaData != null && triviaData.isFullScreen()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ID_DESCRIPTION_LAYOUT);
        }
        bottomLayout.setId(R.id.ID_BOTTOM_LAYOUT);
        bottomLayout.setLayoutParams(layoutParams);
        // Child views may draw past this section's bounds.
        bottomLayout.setClipChildren(false);

        BKUIPrefComponents.BKBGColors BKBottomBGColor = new BKUIPrefComponents.BKBGColors();
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForUIColor(BKBottomBGColor, BKActivityTypes.ACTIVITY_TRIVIA,
                    BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_BOTTOM_COLOR);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : Survey activity - bottom bg color.");
        }
        // Applied whether or not preferences were found, so without them the colour is whatever a
        // new BKBGColors holds.
        bottomLayout.setBackgroundColor(BKBottomBGColor.getColor());
        return bottomLayout;
    }

    @Override
    protected ImageButton createCloseButton() {
        closeButton = new ImageButton(activityContext);
        closeButton.setContentDescription("closeButton");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // In the dialog form the button is also anchored right of the view with ID_INNER_LAYOUT,
        // and that rule applies only when both share a parent.
        if (triviaData != null && !triviaData.isFullScreen()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ID_INNER_LAYOUT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        closeButton.setId(R.id.ID_CLOSE_BUTTON);
        closeButton.setImageResource(R.drawable.close_button);
        closeButton.setBackgroundColor(Color.TRANSPARENT);

        // Preferences for the skip-button type run after the default drawable and background, so
        // they can replace them.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForImageButton(closeButton,
                    BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
        }

        closeButton.setLayoutParams(layoutParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activityListener comes from the base class, and closing is left entirely to it.
                activityListener.onClose();
            }
        });
        return closeButton;
    }

    @Override
    protected RelativeLayout createDescriptionLayout() {
        descriptionLayout = new RelativeLayout(activityContext);
        descriptionLayout.setContentDescription("descriptionLayout-Trivia");
        RelativeLayout.LayoutParams layoutParams = null;
        // Width follows the same dialog or full-screen choice as the other sections, and the
        // height wraps the content.
        if (triviaData != null && !triviaData.isFullScreen()) {
            layoutParams = new RelativeLayout.LayoutParams(getDialogDimension(true, activityContext),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(getFullScreenDimension(true, activityContext),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Always below the header; in the full-screen form it is also bounded above the bottom
        // section, so it fills the space between them.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ID_HEADER_LAYOUT);
        if (triviaData != null && triviaData.isFullScreen()) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.ID_BOTTOM_LAYOUT);
        }
        descriptionLayout.setId(R.id.ID_DESCRIPTION_LAYOUT);
        descriptionLayout.setLayoutParams(layoutParams);
        return descriptionLayout;
    }

    @Override
    protected RelativeLayout createHeaderLayout() {
        headerLayout = new RelativeLayout(activityContext);
        headerLayout.setContentDescription("headerLayout");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Relies on the title strip that createTitleLayout adds to the same inner layout.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.TRIVIA_TITLE_LAYOUT);

        headerLayout.setId(R.id.ID_HEADER_LAYOUT);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.setLayoutParams(layoutParams);
        // Fallback colour, replaced when preferences are available.
        headerLayout.setBackgroundColor(Color.parseColor("#50C7FF"));
        BKUIPrefComponents.BKBGColors bgColor = new BKUIPrefComponents.BKBGColors();
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForUIColor(bgColor, BKActivityTypes.ACTIVITY_TRIVIA,
                    BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_TRIVIA_HEADER_COLOR);
            headerLayout.setBackgroundColor(bgColor.getColor());
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : Trivia activity - header bg color.");
        }

        return headerLayout;
    }

    @Override
    protected RelativeLayout createInnerLayout() {
        // This first instance is kept only for the dialog form below API 16; the other paths
        // replace it.
        innerLayout = new RelativeLayout(activityContext);
        RelativeLayout.LayoutParams layoutParams = null;
        // Only non-null, non-full-screen settings give the dialog form: a rounded container on API
        // 16 and later, the dialog width, and the entry animation.
        if (triviaData != null && !triviaData.isFullScreen()) {
            if (Build.VERSION.SDK_INT >= 16) {
                innerLayout = new RoundedRelativeLayout(getContext());
            }
            layoutParams = new RelativeLayout.LayoutParams(getDialogDimension(true, getContext()),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            innerLayout.startAnimation(getEntryAnimation());
        } else {
            innerLayout = new RelativeLayout(getContext());
            layoutParams = new RelativeLayout.LayoutParams(getFullScreenDimension(true, getContext()),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        innerLayout.setContentDescription("innerLayout");
        innerLayout.setId(R.id.ID_INNER_LAYOUT);
        // Centred in its parent in both forms.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        innerLayout.setLayoutParams(layoutParams);
        // Sections are added top to bottom (title, header, description, bottom), and their
        // relative rules refer to each other's ids within this container.
        innerLayout.addView(createTitleLayout());
        innerLayout.addView(createHeaderLayout());
        innerLayout.addView(createDescriptionLayout());
        innerLayout.addView(createBottomLayout());
        // Clipping is off, so children may draw outside the container.
        innerLayout.setClipChildren(false);
        innerLayout.setClipToPadding(false);
        innerLayout.setBackgroundColor(Color.WHITE);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            // The last argument tells the preference code whether the layout is full screen, and
            // null settings count as full screen.
            BKEngine.getInstance().uiPrefComponents.setPreferencesForRelativeLayout(innerLayout,
                    BKActivityTypes.ACTIVITY_TRIVIA,
                    BKUIPrefComponents.BKActivityRelativeLayoutTypes.BKACTIVITY_BACKGROUND_IMAGE,
                    triviaData == null || triviaData.isFullScreen());
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
        }
        return innerLayout;
    }

    @Override
    public double getBottomLayoutHeightPer() {
        // Fraction of the dialog or screen height given to the bottom section: 0.2 in the dialog
        // form, and for full screen or null settings 0.08 in portrait and 0.13 in landscape.
        double bottomlayoutHeightPer = 0.2;
        if (triviaData == null || triviaData.isFullScreen()) {
            if (triviaData == null || triviaData.isFullScreen()) {
                if (activityContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    bottomlayoutHeightPer = 0.08;
                } else {
                    bottomlayoutHeightPer = 0.13;

                }
            }
        }
        // Rounded buttons get 1.6 times the room; for example, full-screen portrait becomes 0.08 *
        // 1.6 = 0.128 and the dialog form becomes 0.2 * 1.6 = 0.32.
        if (triviaData != null && triviaData.hasRoundedButtons()) {
            bottomlayoutHeightPer = bottomlayoutHeightPer * 1.6;
        }

        return bottomlayoutHeightPer;
    }

    // Replaces the header content with one pagination dot per question; answered questions
    // use the correct or wrong answer colour.
    @Override
    public void setSlideLayout(int pos) {
        // Removes the previous children so repeated calls don't stack rows of dots.
        headerLayout.removeAllViews();
        // White is only the fallback; the header preference colour overrides it below.
        headerLayout.setBackgroundColor(Color.WHITE);
        BKUIPrefComponents.BKBGColors bgColor = new BKUIPrefComponents.BKBGColors();
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForUIColor(bgColor, BKActivityTypes.ACTIVITY_TRIVIA,
                    BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_TRIVIA_HEADER_COLOR);
            headerLayout.setBackgroundColor(bgColor.getColor());
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : Trivia activity - header bg color.");
        }
        int dotBorderColor = Color.BLUE;
        int dotDefaultColor = Color.GRAY;
        // One BKBGColors object is reused, so each colour is read right after its own preference
        // call; reading both after the second call would lose the border colour.
        BKUIPrefComponents.BKBGColors dotColor = new BKUIPrefComponents.BKBGColors();
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForUIColor(dotColor, BKActivityTypes.ACTIVITY_TRIVIA,
                    BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_PAGINATION_BORDER_COLOR);
            dotBorderColor = dotColor.getColor();

            BKEngine.getInstance().uiPrefComponents.setPreferencesForUIColor(dotColor, BKActivityTypes.ACTIVITY_TRIVIA,
                    BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_PAGINATION_DEFAULT_COLOR);
            dotDefaultColor = dotColor.getColor();
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : Trivia activity - pagination dots bg color.");
        }
        LinearLayout dotsLayout = new LinearLayout(getContext());
        dotsLayout.setContentDescription("slideLayoutParent");
        // A row height of 20 px matches the 20 x 20 px dots.
        RelativeLayout.LayoutParams dotLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 20);
        dotLayoutParams.setMargins(0, 25, 0, 10);
        dotsLayout.setLayoutParams(dotLayoutParams);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotsLayout.setGravity(Gravity.CENTER);
        // triviaData must be non-null and hold a question list here; one dot is drawn per
        // question, in list order.
        int tempsize = triviaData.getQuestions().size();
        for (int j = 0; j < tempsize; j++) {
            TriviaQuestion question = (TriviaQuestion) triviaData.getQuestions().get(j);

            // pos is the index of the question marked as selected; a value outside the list marks
            // none.
            boolean isSelected=pos==j?true:false;

            LinearLayout.LayoutParams dotLayoutParams1 = new LinearLayout.LayoutParams(20, 20);
            dotLayoutParams1.setMargins(5, 0, 5, 0);
            ImageView currentSlide=new ImageView(getContext());
            currentSlide.setLayoutParams(dotLayoutParams1);

            // Answered dots take the settings' correct or wrong colour with a fixed blue border,
            // and Color.parseColor throws IllegalArgumentException for a string it cannot parse;
            // unanswered dots use the preference colours.
            if (question.isAnswered()) {
                if (question.isCorrect()) {
                    currentSlide.setImageDrawable(ActivityKeyBuilder.createDotDrawable(Color.parseColor(triviaData.getCorrectAnswerColor()),Color.BLUE,isSelected));
                } else {
                    currentSlide.setImageDrawable(ActivityKeyBuilder.createDotDrawable(Color.parseColor(triviaData.getWrongAnswerColor()),Color.BLUE,isSelected));
                }
            } else {
                currentSlide.setImageDrawable(ActivityKeyBuilder.createDotDrawable(dotDefaultColor, dotBorderColor, isSelected));
            }
            dotsLayout.addView(currentSlide);
        }
        dotsLayout.setClickable(false);
        headerLayout.addView(dotsLayout);

    }
}
