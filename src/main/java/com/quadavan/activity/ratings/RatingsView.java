/*
 * Builds the app rating screen as a view tree inside a BKSurveyActivityLayout. The layout gets a
 * header with the title, a body with an optional description and a five-star bar, and a bottom bar
 * with two buttons. The bottom bar stays hidden until a star is chosen. Either button runs finish,
 * which opens the store page only for the second button, tells the optional RatingsListener which
 * choice was made, completes the activity and calls SurveyListener.onClose. createView must run
 * before any of this, because it creates the button bar the star listener shows and hides.
 */
package com.quadavan.activity.ratings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.activity.ratings.views.RatingsListener;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activity.survey.pojos.SurveyData;
import com.quadavan.activity.survey.views.BKSurveyActivityLayout;
import com.quadavan.activitymanager.ActivityCompleter;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.baseclass.BKActivityLayout;
import com.quadavan.custom.fonts.ButtonOpenSansSemiBold;
import com.quadavan.custom.fonts.RoundedButtonOpenSansSemiBold;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.custom.fonts.TextViewOpenSansSemiBold;
import com.quadavan.utils.BKUtilLogger;

/**
 * The app rating screen: the activity's title and text, five stars, and once the user rated, a
 * choice to rate the app in the store ("yes" opens the app's store page) or not. Either choice
 * reports the rating, completes the activity and closes the screen.
 */
public class RatingsView {

    /**
     * With a step size of 1, the bar holds whole ratings from 1 to 5, or 0 when nothing is chosen.
     */
    private static final int STARS = 5;

    private final ActivityModel ratingActivity;
    private final SurveyData surveyData;
    private final SurveyListener surveyListener;
    /**
     * Optional and may be set at any time before a button is tapped; finish checks it for null.
     */
    private RatingsListener ratingsListener;
    /**
     * Kept as a field so the star listener can show it after createView returns; each call to
     * createView replaces it.
     */
    private LinearLayout choiceBar;

    public RatingsView(Context context, ActivityModel ratingActivity, SurveyListener surveyListener) {
        this.ratingActivity = ratingActivity;
        this.surveyData = ratingActivity.getSurveyData();
        this.surveyListener = surveyListener;
    }

    public void setRatingsListener(RatingsListener ratingsListener) {
        this.ratingsListener = ratingsListener;
    }

    /**
     * Returns a full-screen RelativeLayout that wraps the activity layout. Calling it again builds
     * a new tree and re-points choiceBar at the new bar.
     */
    public RelativeLayout createView(Context context) {
        SurveyDimensions dimensions = new SurveyDimensions(context);
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        BKActivityLayout activityLayout = new BKSurveyActivityLayout(context, ratingActivity.getActivityConfig(),
                surveyListener, ratingActivity);

        TextView title = new TextViewOpenSansSemiBold(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so these margins do not scale with screen density.
        titleParams.setMargins(30, 20, 30, 10);
        title.setLayoutParams(titleParams);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(dimensions.getTitleTextSize());
        title.setTextColor(Color.parseColor("#373737"));
        // Runs after the default size and colour are set, so any size or colour the UI preferences
        // give replaces them.
        applyTextPreferences(title, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_HEADER_TV);
        title.setText(surveyData.getTitle());
        activityLayout.setHeaderText(title);
        // The skip control shows only when the data's allowSkip is 1.
        activityLayout.setSkipVisibility(surveyData.isSkipEnabled());

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(30, 20, 30, 20);
        content.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // getDescription turns null into "", so this one check skips the description row for both
        // a missing and an empty text.
        if (!TextUtils.isEmpty(surveyData.getDescription())) {
            TextView description = new TextViewOpenSansRegular(context);
            description.setGravity(Gravity.CENTER);
            description.setTextSize(dimensions.getBodyTextSize());
            description.setTextColor(Color.parseColor("#717171"));
            applyTextPreferences(description, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_QUESTION_TV);
            description.setText(surveyData.getDescription());
            content.addView(description);
        }
        final RatingBar stars = new RatingBar(context);
        stars.setNumStars(STARS);
        // The listener below only checks whether the rating is above zero; no code here reads the
        // chosen star count.
        stars.setStepSize(1f);
        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        starParams.gravity = Gravity.CENTER_HORIZONTAL;
        starParams.setMargins(0, 20, 0, 20);
        content.addView(stars, starParams);
        activityLayout.setDescriptionView(content, true);

        choiceBar = new LinearLayout(context);
        choiceBar.setOrientation(LinearLayout.HORIZONTAL);
        choiceBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added left to right. Each button has a weight of 1 and a width of 0, so "Not now" and
        // "Rate us" split the bar in half.
        choiceBar.addView(createButton(context, "Not now",
                BKUIPrefComponents.BKActivityButtonTypes.BKACTIVITY_RATING_NO_BUTTON, false));
        choiceBar.addView(createButton(context, "Rate us",
                BKUIPrefComponents.BKActivityButtonTypes.BKACTIVITY_RATING_YES_BUTTON, true));
        // INVISIBLE rather than GONE keeps the bar's space reserved, so the layout does not shift
        // when it appears.
        choiceBar.setVisibility(View.INVISIBLE);
        activityLayout.setBottomView(choiceBar);

        stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Clearing the stars back to 0 hides the bar again; any rating from 1 to 5 shows
                // it.
                choiceBar.setVisibility(rating > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        root.addView(activityLayout);
        return root;
    }

    /**
     * openStore sets both the default colour and the click behaviour: true gives the store button,
     * false the dismiss button.
     */
    private Button createButton(Context context, String text, BKUIPrefComponents.BKActivityButtonTypes type,
                                final boolean openStore) {
        Button button = surveyData.isRoundedStyle() ? new RoundedButtonOpenSansSemiBold(context)
                : new ButtonOpenSansSemiBold(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        params.setMargins(2, 0, 2, 0);
        button.setLayoutParams(params);
        button.setSingleLine(true);
        button.setEllipsize(TextUtils.TruncateAt.END);
        // Default colours only; setPreferencesForButton below runs afterwards and can replace
        // them.
        button.setBackgroundColor(openStore ? Color.parseColor("#50C8FF") : Color.LTGRAY);
        button.setTextColor(Color.WHITE);
        // Without UI preferences in the engine, the defaults set above stay as they are.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(button, BKActivityTypes.ACTIVITY_RATINGS, type);
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context of the tapped view, not the context passed to createView.
                finish(v.getContext(), openStore);
            }
        });
        return button;
    }

    /**
     * The store intent starts before the listener, completion and close run, so the store page is
     * already launching when the screen closes. Both choices complete the activity the same way;
     * the only difference is whether the store opens.
     */
    private void finish(Context context, boolean openStore) {
        if (openStore) {
            openStorePage(context);
        }
        if (ratingsListener != null) {
            ratingsListener.onRated(openStore);
        }
        new ActivityCompleter(context).complete(ratingActivity.getActivityId(), ratingActivity.getActivityType(), false);
        surveyListener.onClose();
    }

    /**
     * The app's page in the Play Store app, or on the web when no store app is installed.
     */
    private static void openStorePage(Context context) {
        // The running app's own package, so the listing that opens is this app's.
        String packageName = context.getPackageName();
        try {
            // The market scheme is handled by an installed store app; when none can handle it,
            // startActivity throws ActivityNotFoundException and the web listing is tried instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException noBrowser) {
                // When neither intent can be handled, the error is only logged. finish still goes
                // on to complete the activity and close the screen.
                BKUtilLogger.showErrorLog("bk_test", "No store or browser to rate the app", noBrowser);
            }
        }
    }

    /**
     * Leaves the view's defaults alone when the engine holds no UI preferences.
     */
    private static void applyTextPreferences(TextView view, BKUIPrefComponents.BKActivityTextViewTypes type) {
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(view, BKActivityTypes.ACTIVITY_RATINGS, type);
        }
    }
}
