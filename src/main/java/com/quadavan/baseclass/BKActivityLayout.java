/*
 * Builds the shared card frame for activity screens and the sizes they lay out with. The
 * constructor reads the activity first so fullScreen is known, then builds the card from header,
 * description and bottom bar tied together by view ids, and adds the close button aligned to the
 * card; each part's size and anchoring branch on fullScreen. The setters then move views into
 * those parts, detaching each from any earlier parent first. Colours and backgrounds come from the
 * engine's UI preferences when present, and white otherwise.
 */
package com.quadavan.baseclass;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;

/**
 * The frame of an activity screen (survey, poll, trivia...): a card, centred as a dialog or
 * filling the screen, stacking a header, the description (the screen's content) and a bottom bar,
 * with a close button in its top corner. The screen fills the parts through the setters; the
 * subclasses shape the parts by overriding the create methods, which the constructor calls after
 * {@link #loadActivityData(ActivityModel)}.
 *
 * <p>The static size helpers give the sizes the screens lay themselves out with: a dialog card is
 * 90% of the screen width in portrait and 70% in landscape, and its content ("layout") height is
 * 45% of the screen height in portrait and 40% in landscape. Where a helper takes
 * maintainSquareSize, true asks for a square area instead: a height equal to 80% of the screen
 * width, or a width no larger than the layout height.
 */
public class BKActivityLayout extends RelativeLayout {

    /**
     * The context views are created with and sizes are measured against.
     */
    protected final Context activityContext;
    /**
     * May be null; the close button then does nothing.
     */
    protected SurveyListener activityListener;
    protected ActivityModel activityModel;
    protected BKActivityTypes activityType;
    /**
     * Whether the card fills the screen; subclasses set it in loadActivityData.
     */
    protected boolean fullScreen;

    /**
     * The part fields stay null with the bare constructor; setters such as setDescriptionView and
     * setBottomView use their part without a null check, so those parts must be built first.
     */
    protected RelativeLayout innerLayout;
    /**
     * Never created here; setTitleText falls back to the header while it is null, so only a
     * subclass that builds a title bar sets it.
     */
    protected RelativeLayout titleLayout;
    protected RelativeLayout headerLayout;
    protected RelativeLayout descriptionLayout;
    protected RelativeLayout bottomLayout;
    protected ImageButton closeButton;

    private ImageView logoView;
    /**
     * Kept so setHeaderText can remove the previous title before adding the next.
     */
    private View headerTitleView;
    /**
     * Remembered so a logo set later takes the visibility chosen earlier; starts as visible.
     */
    private boolean logoVisible = true;

    /**
     * A bare layout with no parts, for subclasses that build themselves.
     */
    public BKActivityLayout(Context context) {
        super(context);
        this.activityContext = context;
    }

    public BKActivityLayout(Context context, BKActivityTypes activityType, SurveyListener activityListener,
                            ActivityModel activityModel) {
        super(context);
        this.activityContext = context;
        this.activityType = activityType;
        this.activityListener = activityListener;
        this.activityModel = activityModel;
        // Runs inside the superclass constructor, before any part is built and also before the
        // subclass's own field initialisers have run.
        loadActivityData(activityModel);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        // The close button is added after the card so it is drawn above it, and its alignment
        // rules name the card's id.
        addView(createInnerLayout());
        addView(createCloseButton());
    }

    /**
     * Reads what the parts depend on from the activity; runs before any part is created.
     */
    protected void loadActivityData(ActivityModel activityModel) {
    }

    protected RelativeLayout createInnerLayout() {
        RelativeLayout.LayoutParams params;
        // Full screen gives a plain layout as wide as the screen and as tall as the parent; a
        // dialog gives a rounded layout at dialog width, as tall as its content, that slides in.
        if (fullScreen) {
            innerLayout = new RelativeLayout(activityContext);
            params = new RelativeLayout.LayoutParams(getFullScreenDimension(true, activityContext),
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            innerLayout = new RoundedRelativeLayout(activityContext);
            params = new RelativeLayout.LayoutParams(getDialogDimension(true, activityContext),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            innerLayout.startAnimation(getEntryAnimation());
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        innerLayout.setId(R.id.ID_INNER_LAYOUT);
        innerLayout.setLayoutParams(params);
        innerLayout.setBackgroundColor(Color.WHITE);
        // The header, description and bottom bar are positioned by the id rules set in their
        // create methods, not by the order they are added.
        innerLayout.addView(createHeaderLayout());
        innerLayout.addView(createDescriptionLayout());
        innerLayout.addView(createBottomLayout());
        // Applied after the parts are added and after the white background, so a preference
        // background replaces that white.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForRelativeLayout(innerLayout, activityType,
                    BKUIPrefComponents.BKActivityRelativeLayoutTypes.BKACTIVITY_BACKGROUND_IMAGE, fullScreen);
        }
        return innerLayout;
    }

    protected RelativeLayout createHeaderLayout() {
        headerLayout = new RelativeLayout(activityContext);
        headerLayout.setId(R.id.ID_HEADER_LAYOUT);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.setBackgroundColor(preferredColor(BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_SURVEY_HEADER_COLOR,
                Color.WHITE));
        return headerLayout;
    }

    protected RelativeLayout createDescriptionLayout() {
        descriptionLayout = new RelativeLayout(activityContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // In a dialog the description sits under the header and the bar under it, so the card
        // grows with its content; full screen, the description is held between the header and the
        // bar pinned to the bottom.
        params.addRule(RelativeLayout.BELOW, R.id.ID_HEADER_LAYOUT);
        if (fullScreen) {
            params.addRule(RelativeLayout.ABOVE, R.id.ID_BOTTOM_LAYOUT);
        }
        descriptionLayout.setId(R.id.ID_DESCRIPTION_LAYOUT);
        descriptionLayout.setLayoutParams(params);
        return descriptionLayout;
    }

    protected RelativeLayout createBottomLayout() {
        bottomLayout = new RelativeLayout(activityContext);
        // Worked example: on a portrait screen 2000 px high a dialog's content height is 900 px
        // (0.45 × 2000), so the bar is 180 px (0.2 × 900); full screen it is 160 px (0.08 × 2000).
        int height = (int) (getBottomLayoutHeightPer() * (fullScreen
                ? getFullScreenDimension(false, activityContext) : getDialogDimension(false, activityContext)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        if (fullScreen) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.ID_DESCRIPTION_LAYOUT);
        }
        bottomLayout.setId(R.id.ID_BOTTOM_LAYOUT);
        bottomLayout.setLayoutParams(params);
        bottomLayout.setClipChildren(false);
        bottomLayout.setBackgroundColor(preferredColor(BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_BOTTOM_COLOR,
                Color.WHITE));
        return bottomLayout;
    }

    /**
     * The close button skips the activity: the listener's onCancel.
     */
    protected ImageButton createCloseButton() {
        closeButton = new ImageButton(activityContext);
        closeButton.setContentDescription("closeButton");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // In a dialog the button aligns to the card's top-right corner, not the screen's.
        if (fullScreen) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ID_INNER_LAYOUT);
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.ID_INNER_LAYOUT);
        }
        closeButton.setId(R.id.ID_CLOSE_BUTTON);
        closeButton.setLayoutParams(params);
        closeButton.setImageResource(R.drawable.close_button);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForImageButton(closeButton, activityType,
                    BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON);
        }
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityListener != null) {
                    activityListener.onCancel();
                }
            }
        });
        return closeButton;
    }

    /**
     * The bottom bar's height as a share of the card height: 0.2 for a dialog, 0.08 full screen in
     * portrait and 0.13 in landscape.
     */
    public double getBottomLayoutHeightPer() {
        // fullScreen and orientation are read at call time, so after a rotation the next call
        // gives the new share.
        if (!fullScreen) {
            return 0.2;
        }
        return isPortrait(activityContext) ? 0.08 : 0.13;
    }

    /**
     * Shows the position among the pages; the plain layout has no page indicator.
     */
    public void setSlideLayout(int position) {
    }

    /**
     * Lays the card out again, sliding it in anew when animate is true.
     */
    public void refreshLayout(boolean animate) {
        // Before the card exists only the outer view is invalidated.
        if (innerLayout != null) {
            innerLayout.requestLayout();
            if (animate) {
                innerLayout.startAnimation(getEntryAnimation());
            }
        }
        invalidate();
    }

    /**
     * Puts the view into the description part, after what is there or, with replace, instead of
     * it.
     */
    public void setDescriptionView(View view, boolean replace) {
        if (replace) {
            descriptionLayout.removeAllViews();
        }
        // Detaching first avoids the IllegalStateException Android throws when adding a view that
        // already has a parent.
        detach(view);
        descriptionLayout.addView(view);
    }

    /**
     * Shows the thank-you view as the card's content (unless it already is) and sets which of the
     * other parts stay visible.
     */
    public void setThanksView(View thanksView, boolean hideHeader, boolean hideBottomBar, boolean skipVisible,
                              boolean logoVisible) {
        // Skipped when the view is already the content, so calling again only changes visibilities
        // and doesn't clear the description.
        if (thanksView.getParent() != descriptionLayout) {
            setDescriptionView(thanksView, true);
        }
        if (headerLayout != null) {
            headerLayout.setVisibility(hideHeader ? View.GONE : View.VISIBLE);
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(hideBottomBar ? View.GONE : View.VISIBLE);
        }
        setSkipVisibility(skipVisible);
        setLogoVisibility(logoVisible);
    }

    /**
     * Shows a result view (leaderboard or graph) as the whole content; the result view brings its
     * own header and button, so the card's header and bottom bar are hidden.
     */
    public void setLeaderBoardView(View view, boolean skipVisible) {
        // The logo is hidden too, and stays hidden for any logo set later until
        // setLogoVisibility(true) is called.
        setThanksView(view, true, true, skipVisible, false);
    }

    public void setLogoVisibility(boolean visible) {
        logoVisible = visible;
        if (logoView != null) {
            logoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Places the logo behind the header's title, filling the header.
     */
    public void setLogoView(ImageView logo) {
        if (logoView != null) {
            // Only the previous logo is removed; the header's other children stay.
            headerLayout.removeView(logoView);
        }
        detach(logo);
        logoView = logo;
        logo.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        logo.setVisibility(logoVisible ? View.VISIBLE : View.GONE);
        // Index 0 puts the logo first among the header's children, so it is drawn beneath the
        // title and anything else there.
        headerLayout.addView(logo, 0);
    }

    /**
     * Shows the title text in the header, in place of an earlier one.
     */
    public void setHeaderText(View titleView) {
        if (headerTitleView != null) {
            headerLayout.removeView(headerTitleView);
        }
        detach(titleView);
        headerTitleView = titleView;
        headerLayout.addView(titleView);
    }

    /**
     * Shows the title and the score side by side in the title bar (the header when the layout has
     * no title bar).
     */
    public void setTitleText(View titleView, View scoreView) {
        // Earlier title and score views stay unless the same views are passed again; the score is
        // added first, so the title is drawn above it.
        RelativeLayout target = titleLayout != null ? titleLayout : headerLayout;
        detach(titleView);
        detach(scoreView);
        target.addView(scoreView);
        target.addView(titleView);
    }

    public void setBottomView(View view) {
        // Unlike setDescriptionView, the bar is always cleared first, so it holds only the new
        // view.
        bottomLayout.removeAllViews();
        detach(view);
        bottomLayout.addView(view);
    }

    public void setSkipVisibility(boolean visible) {
        if (closeButton != null) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the header row, which holds the page indicator.
     */
    public void setNextLayoutVisibility(boolean visible) {
        // Sets the same header visibility as setThanksView's hideHeader, so whichever call comes
        // later wins.
        if (headerLayout != null) {
            headerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public ImageButton getCloseButton() {
        return closeButton;
    }

    /**
     * Drops a background the UI preferences gave the card, back to plain white.
     */
    public void setInnerLayoutStyleToDefault() {
        if (innerLayout != null) {
            innerLayout.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * The card's slide-and-fade entrance.
     */
    protected Animation getEntryAnimation() {
        // The card fades from 0 to 1 while rising from 15% of its own height below its place, both
        // over 300 ms; true makes the two share one interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.15f, Animation.RELATIVE_TO_SELF, 0f));
        set.setDuration(300);
        return set;
    }

    /**
     * The holder is seeded with the default, so the default comes back unless the preference call
     * replaces it.
     */
    private int preferredColor(BKUIPrefComponents.BKActivityColorTypes colorType, int defaultColor) {
        if (BKEngine.getInstance().uiPrefComponents == null) {
            return defaultColor;
        }
        BKUIPrefComponents.BKBGColors color = new BKUIPrefComponents.BKBGColors();
        color.setColor(defaultColor);
        BKEngine.getInstance().uiPrefComponents.setPreferencesForUIColor(color, activityType, colorType);
        return color.getColor();
    }

    /**
     * Takes the view out of the parent it has, so it can be added elsewhere.
     */
    protected static void detach(View view) {
        // A view whose parent is not a ViewGroup, or that has none, is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // Sizes

    private static boolean isPortrait(Context context) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The screen's width, or with width false its height, in pixels.
     */
    public static int getScreenDimension(boolean width, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels of the current configuration, so width and height swap when the screen rotates.
        return width ? metrics.widthPixels : metrics.heightPixels;
    }

    /**
     * The dialog card's width, or with width false its content height.
     */
    public static int getDialogDimension(boolean width, Context context) {
        // With width false this is the content height from getLayoutHeight, not the card's total
        // height.
        return width ? getDialogWidth(false, context) : getLayoutHeight(false, context);
    }

    /**
     * The full-screen card's width, or with width false its height: the screen's.
     */
    public static int getFullScreenDimension(boolean width, Context context) {
        return getScreenDimension(width, context);
    }

    public static int getDialogWidth(boolean maintainSquareSize, Context context) {
        // Worked example: 1080 px wide in portrait gives 972 px (0.9), 2000 px wide in landscape
        // gives 1400 px (0.7); when square, 972 is kept against a layout height of 0.45 × 2340 =
        // 1053.
        int width = (int) (getScreenDimension(true, context) * (isPortrait(context) ? 0.9 : 0.7));
        return maintainSquareSize ? Math.min(width, getLayoutHeight(false, context)) : width;
    }

    /**
     * getLayoutWidth and getActivityWidth both return exactly getDialogWidth's value.
     */
    public static int getLayoutWidth(boolean maintainSquareSize, Context context) {
        return getDialogWidth(maintainSquareSize, context);
    }

    public static int getActivityWidth(boolean maintainSquareSize, Context context) {
        return getDialogWidth(maintainSquareSize, context);
    }

    /**
     * The dialog card's width with inDialog, else the whole screen width.
     */
    public static int getScreenWidth(boolean inDialog, Context context) {
        return inDialog ? getDialogWidth(false, context) : getScreenDimension(true, context);
    }

    public static int getLayoutHeight(boolean maintainSquareSize, Context context) {
        if (maintainSquareSize) {
            // Square height is 80% of the width in either orientation, for example 864 px on a
            // screen 1080 px wide.
            return (int) (0.8 * getScreenDimension(true, context));
        }
        return (int) (getScreenDimension(false, context) * (isPortrait(context) ? 0.45 : 0.4));
    }

    public static int getActivityHeight(boolean maintainSquareSize, Context context) {
        return getLayoutHeight(maintainSquareSize, context);
    }

    /**
     * The full-screen ("tablet") layout's height: the screen height, or its width when square.
     */
    public static int getTabletLayoutHeight(boolean maintainSquareSize, Context context) {
        // maintainSquareSize is passed as the width flag, so true returns the screen width and
        // false its height.
        return getScreenDimension(maintainSquareSize, context);
    }
}
