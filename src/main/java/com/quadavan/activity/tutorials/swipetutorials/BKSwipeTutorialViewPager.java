/*
 * Builds the full-screen tutorial frame: a ViewPager filling the layout, a bottom row of action
 * buttons 30% of the layout high, and a strip of pagination dots placed just above that row. Both
 * rows come from the activity's TutorialModel. A button click optionally forwards a deep link to
 * the host callback, runs the model's action, marks the activity completed and closes through the
 * SurveyListener. Callers drive page changes through setCurrentIndex, which shows or hides the
 * button row. They find the pager and dot row by the ids from getPagerId and getBottomLayoutId.
 */
package com.quadavan.activity.tutorials.swipetutorials;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.QuadaVan;
import com.quadavan.R;
import com.quadavan.activity.ActivityLayoutUtils;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activity.tutorials.TutorialButtonModel;
import com.quadavan.activity.tutorials.TutorialHelper;
import com.quadavan.activity.tutorials.TutorialListener;
import com.quadavan.activity.tutorials.TutorialModel;
import com.quadavan.activitymanager.ActivityCompleter;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.baseclass.BKActivityLayout;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.ValidationUtils;

import java.util.HashMap;
import java.util.List;

public class BKSwipeTutorialViewPager extends RelativeLayout {

    /**
     * Supplies the pages, buttons, slides and flags read by the builders below; it is taken from
     * the ActivityModel in the constructor and, being final, is never replaced.
     */
    private final TutorialModel tutorialModel;
    /**
     * Last index passed to setCurrentIndex; it starts at 0 and is stored as given, without
     * clamping to the page count.
     */
    private int currentIndex;
    private ActivityModel activityModel;
    /**
     * Button row created in setupBottomLayout during construction; the visibility setters other
     * than setCurrentIndex use it directly, so they need the constructor to have finished.
     */
    private RelativeLayout bottomLayout;
    /**
     * Closes the hosting screen after any button action.
     */
    private final SurveyListener surveyListener;
    private TutorialListener tutorialListener;
    /**
     * Offsets read by getShaderView; as float fields they start at 0.
     */
    private float shaderTranslationX, shaderTranslationY;

    public BKSwipeTutorialViewPager(final Context context, int listSize, ActivityModel activityModel, SurveyListener surveyListener) {
        super(context);
        this.tutorialModel = activityModel.getTutorialModel();
        this.activityModel = activityModel;
        this.surveyListener = surveyListener;
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        createPagerFrame();
        // The pager is added before the rows built in setupBottomLayout, so in this RelativeLayout
        // the buttons and dots are drawn over it; tutorialModel must already be assigned because
        // setupBottomLayout reads its buttons and slides.
        addView(createViewPager());
        setupBottomLayout();
    }

    /**
     * The dot strip built in setupBottomLayout carries this id, so callers can look it up with
     * findViewById.
     */
    public int getBottomLayoutId() {
        return R.id.TUTORIAL_BOTTOM_SLIDE_LAYOUT_ID;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Matches the id given to the attached pager in createViewPager.
     */
    public int getPagerId() {
        return R.id.TUTORIAL_PAGER_LAYOUT_ID;
    }

    /**
     * Builds a fixed 260x60 px tap target at the stored shader offsets, 90 px lower than the
     * stored Y. A click calls tutorialListener when it is set; otherwise the tap is ignored.
     */
    public LinearLayout getShaderView() {
        LinearLayout shaderView = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(260, 60);
        shaderView.setLayoutParams(layoutParam);
        shaderView.setTranslationX(shaderTranslationX);
        shaderView.setTranslationY(shaderTranslationY + 90);
        shaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tutorialListener != null) {
                    tutorialListener.onShaderClicked();
                }
            }
        });
        return shaderView;
    }

    /**
     * Only the last page reaches the visibility decision: with getPageCount() 4, index 3 or higher
     * goes on, while index 2 hides the row. Display mode 0 then shows the row unconditionally; any
     * other mode defers to the show-buttons flag.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        if (bottomLayout != null) {
            if ((tutorialModel.getPageCount() - 1) <= index) {
                if ((tutorialModel != null ? tutorialModel.getButtonDisplayMode() : 0) == 0) {
                    bottomLayout.setVisibility(VISIBLE);
                } else {
                    updateBottomLayoutVisibility();
                }
            } else {
                bottomLayout.setVisibility(GONE);
            }
        }
    }

    private ViewPager createViewPager() {
        ViewPager viewpager = new ViewPager(getContext());
        viewpager.setId(R.id.TUTORIAL_PAGER_LAYOUT_ID);
        LayoutParams viewPagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPagerParams.addRule(Gravity.CENTER);
        viewpager.setLayoutParams(viewPagerParams);
        return viewpager;
    }

    // Builds a framed pager; the frame is not attached to this layout.
    private void createPagerFrame() {
        FrameLayout frame = new FrameLayout(getContext());
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameParams.gravity = Gravity.CENTER;
        frame.setLayoutParams(frameParams);
        frame.addView(createViewPager());
    }

    /**
     * Uses bottomLayout directly, so it must be called only after construction.
     */
    public void setBottomLayoutVisible(boolean visibility) {
        if (visibility) {
            bottomLayout.setVisibility(VISIBLE);
        } else {
            bottomLayout.setVisibility(GONE);
        }
    }

    /**
     * Show-buttons flag 1 shows the row; any other value hides it.
     */
    public void updateBottomLayoutVisibility() {
        if (tutorialModel.getShowButtonsFlag() == 1) {
            bottomLayout.setVisibility(VISIBLE);
        } else {
            bottomLayout.setVisibility(GONE);
        }
    }

    private void setupBottomLayout() {
        // The row and each button are 30% of the layout height; a 1600 px layout gives 480 px.
        int bottombutton_height = (int) (BKActivityLayout.getLayoutHeight(false, getContext()) * 0.3);

        bottomLayout = new RelativeLayout(getContext());
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottombutton_height);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(buttonParams);
        bottomLayout.setPadding(5, 10, 5, 10);

        List<TutorialButtonModel> buttons = tutorialModel.getButtons();
        final int button_count = buttons.size();
        LinearLayout layout_inner = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottombutton_height);
        layout_inner.setLayoutParams(layoutparam);
        layout_inner.setOrientation(LinearLayout.HORIZONTAL);
        layout_inner.setGravity(Gravity.CENTER);
        layout_inner.setId(R.id.TUTORIAL_BOTTOM_BUTTON_LAYOUT_ID);
        // weightSum equals the button count and each button below has width 0 and weight 1, so the
        // width is split evenly: three buttons each get a third, less their 5 px side margins.
        layout_inner.setWeightSum(button_count);

        for (int buttonCount = 0; buttonCount < button_count; buttonCount++) {

            TutorialButtonModel button = buttons.get(buttonCount);

            LinearLayout.LayoutParams inner_button_params = new LinearLayout.LayoutParams(0,
                    bottombutton_height);
            inner_button_params.setMargins(5, 0, 5, 0);
            inner_button_params.weight = 1;
            Button button_inner = new Button(getContext());
            button_inner.setLayoutParams(inner_button_params);
            button_inner.setText(button.getText());
            button_inner.setMaxLines(2);
            button_inner.setEllipsize(TextUtils.TruncateAt.END);
            button_inner.setTextSize(button.getTextSize());
            // Styling runs after setText, so an underlined label replaces the plain text just set.
            applyButtonStyle(button_inner, button);

            // The background is applied only for a valid hex colour. Rounded corners set to 1 give
            // a rectangle with a 40 px corner radius; any other value gives a flat colour. An
            // invalid value keeps the platform button background.
            String buttonBgColor = button.getBackgroundColor();
            if (ValidationUtils.isValidHexColor(buttonBgColor)) {
                if (button.getRoundedCorners() == 1) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setCornerRadius(40);
                    drawable.setStroke(2, 0);
                    drawable.setColor(Color.parseColor(buttonBgColor));
                    // setBackground exists from API 16 on; older versions fall back to
                    // setBackgroundDrawable.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        button_inner.setBackground(drawable);
                    } else {
                        button_inner.setBackgroundDrawable(drawable);
                    }
                } else {
                    button_inner.setBackgroundColor(Color.parseColor(buttonBgColor));
                }
            } else {
                BKUtilLogger.showErrorLog("bk", "Invalid hexcode");
            }

            // The text colour is validated like the background colour; an invalid value keeps
            // the platform default text colour.
            if (ValidationUtils.isValidHexColor(button.getTextColor())) {
                button_inner.setTextColor(Color.parseColor(button.getTextColor()));
            } else {
                BKUtilLogger.showErrorLog("bk", "Invalid hexcode");
            }
            // An empty URL stays empty and still goes through buildKey with the tutorial's key id;
            // the result is copied into a final so the click listener can capture it.
            String url = button.getUrl().isEmpty() ? "" : button.getUrl();
            url = ActivityKeyBuilder.buildKey(url, tutorialModel.getKeyId());
            final String deepLinkUrl = url;
            final TutorialButtonModel buttonModel = button;
            button_inner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the "deeplink" action notifies the host, with the engine callback
                    // taking precedence over the QuadaVan callback. Every action type then
                    // runs the helper, marks the activity completed (not cancelled) and closes.
                    if (buttonModel.getActionType().equals("deeplink")) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("deepLink", deepLinkUrl);
                        if (BKEngine.getInstance().activityCallback != null) {
                            BKEngine.getInstance().activityCallback
                                    .quadaVanActivityPerformedActionWithParams(
                                            BKActivityTypes.ACTIVITY_TUTORIAL, params);
                        } else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
                            QuadaVan.getBKInstance().getQuadaVanCallback()
                                    .quadaVanActivityPerformedActionWithParams(
                                            BKActivityTypes.ACTIVITY_TUTORIAL, params);
                        }
                    }
                    TutorialHelper.performAction(tutorialModel, buttonModel.getActionValue(),
                            activityModel);
                    BKUtilLogger.showDebugLog("bk_test", "maxposition234: " + tutorialModel.getMaxPosition());
                    new ActivityCompleter(getContext()).markCompleted(tutorialModel.getActivityId(), tutorialModel.getCampaignId(),
                            false);
                    surveyListener.onClose();
                }
            });
            layout_inner.addView(button_inner);
        }

        bottomLayout.addView(layout_inner);
        // When UI preferences exist, a nonzero percentage lifts the button row off the bottom by
        // computePageMargin; 0 leaves it flush and only logs.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            int percentage = BKEngine.getInstance().uiPrefComponents
                    .getPositionPercentageFromBottom(BKActivityTypes.ACTIVITY_TUTORIAL,
                            BKUIPrefComponents.BKViewType.BKACTIVITY_BUTTON_SECTION_VIEW);
            if (percentage == 0) {
                BKUtilLogger.showErrorLog("bk_test", "Please provide >0 to apply customization");
            } else {
                int margin = computePageMargin(bottombutton_height, percentage);
                // buttonParams is the same object already set on bottomLayout, so changing its
                // margin before addView still takes effect.
                buttonParams.bottomMargin = margin;
            }
        }
        addView(bottomLayout);

        RelativeLayout slideLayoutParent = new RelativeLayout(getContext());
        slideLayoutParent.setContentDescription("slideLayoutParent");
        // A 20 px strip anchored to the bottom that holds the pagination dots.
        LayoutParams slideParentParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
        slideParentParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        slideLayoutParent.setLayoutParams(slideParentParam);

        LinearLayout slideLayout = new LinearLayout(getContext());
        LayoutParams slidelayoutParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
        slideLayout.setLayoutParams(slidelayoutParam);
        slideLayout.setOrientation(LinearLayout.HORIZONTAL);
        slideLayout.setGravity(Gravity.CENTER);
        slideLayout.setId(getBottomLayoutId());
        int slidesCount = tutorialModel.getSlides().size();
        for (int i = 0; i < slidesCount; i++) {
            LayoutParams dotParams = new LayoutParams(30, 20);
            ImageView dots = new ImageView(getContext());
            dots.setImageResource(R.drawable.dot_unselected);
            // Each dot's view id is its slide index, so dot i can be found by id i inside the dot
            // strip.
            dots.setId(i);
            dots.setLayoutParams(dotParams);
            slideLayout.addView(dots);
            // With a single slide, its only dot is made invisible but still occupies its 30x20
            // slot.
            if (slidesCount == 1) {
                dots.setVisibility(INVISIBLE);
            }
        }
        slideLayout.setClickable(false);
        slideLayoutParent.addView(slideLayout);
        // By default the dots sit directly above the button row. A nonzero pagination percentage
        // replaces that margin with one computed against the strip's own 20 px height, measured
        // from the bottom of this layout.
        slideParentParam.bottomMargin = bottombutton_height;
        if (BKEngine.getInstance().uiPrefComponents != null) {
            int percentage = BKEngine.getInstance().uiPrefComponents
                    .getPositionPercentageFromBottom(BKActivityTypes.ACTIVITY_TUTORIAL,
                            BKUIPrefComponents.BKViewType.BKACTIVITY_PAGINATION_VIEW);
            if (percentage == 0) {
                BKUtilLogger.showErrorLog("bk_test", "Please provide >0 to apply customization");
            } else {
                int margin = computePageMargin(20, percentage);
                slideParentParam.bottomMargin = margin;
            }
        }
        addView(slideLayoutParent);
    }

    /**
     * Each flag is checked on its own, so with bold and italic both set to 1 the italic typeface
     * is applied last and replaces bold. Underline wraps the whole label in an UnderlineSpan and
     * sets that as the button text.
     */
    private void applyButtonStyle(Button button, TutorialButtonModel model) {
        if (model.getBold() == 1) {
            button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (model.getItalic() == 1) {
            button.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        }
        if (model.getUnderline() == 1) {
            String text = model.getText();
            SpannableString content = new SpannableString(text);
            content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
            button.setText(content);
        }
    }

    // Percentage of the display height, clamped so the view stays on screen.
    private int computePageMargin(int referenceMargin, int positionPercentage) {
        int pageMargin;
        int tabDisplayHeight = 0;
        boolean isLandscapeMode = false;
        if (tutorialModel.isPartialScreen()) {
            tabDisplayHeight = ActivityLayoutUtils.getScaledDisplayHeight(isLandscapeMode, 85, getContext());
        } else {
            tabDisplayHeight = ActivityLayoutUtils.getDisplayHeight(isLandscapeMode, getContext());
        }
        pageMargin = (int) (0.01 * tabDisplayHeight * positionPercentage);
        if(pageMargin + referenceMargin >= tabDisplayHeight) {
            pageMargin = tabDisplayHeight - referenceMargin;
        }
        return pageMargin;
    }
}
