/*
 * Builds a swipeable tutorial screen: a pager container with page dots, an optional video progress
 * bar, and, depending on the model's close type, either a countdown that gives way to a skip
 * button or a timed auto-close. The constructor wires up the pager container, its ViewPager and
 * dots layout, and a fragment pager adapter whose video callbacks drive the progress bar.
 * createView then assembles the root layout and creates the timer and close views. Page changes
 * pass through one listener that writes the current and furthest-viewed page into the shared
 * TutorialModel and moves the dot highlight. remainingTime carries the countdown in from the
 * caller, with -1 meaning none was saved.
 */
package com.quadavan.activity.tutorials.swipetutorials;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.ActivityLayoutUtils;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activity.trivia.TriviaUtils;
import com.quadavan.activity.tutorials.TutorialHelper;
import com.quadavan.activity.tutorials.TutorialListener;
import com.quadavan.activity.tutorials.TutorialModel;
import com.quadavan.activity.tutorials.TutorialPage;
import com.quadavan.activitymanager.ActivityCompleter;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.baseclass.BKActivityLayout;
import com.quadavan.utils.BKUtilLogger;

/**
 * createView builds a separate RelativeLayout as the visible root and stores this instance as that
 * root's tag, so the object mainly owns the state and wiring for the root.
 */
public class BKSwipeTutorialView extends RelativeLayout {

    private final SurveyListener closeCallback;
    private final BKSwipeTutorialViewPager pagerContainer;
    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    private final BKSwipeTutorialPagerAdapter pagerAdapter;
    private final ActivityModel activityManager;
    private final TutorialModel tutorialData;
    private long durationMillis;
    /**
     * Stays null until createView runs, which is why every video callback checks it before use.
     */
    private ProgressBar progressBar;
    /**
     * After createCloseButton runs, both fields point at the same button, because that method
     * assigns closeButton and returns it.
     */
    protected ImageButton tutorialCloseButton, closeButton;
    private TextView timerText;
    String pageIdentifier;
    /**
     * Holds -1 when no countdown was saved and 0 once the countdown is done; otherwise it holds
     * milliseconds, which onTick keeps truncated to whole seconds.
     */
    private long remainingTime;
    private int currentPage;
    private boolean reachedLastPage;
    /**
     * Holds the page before the current one, so it is -1 on the first page, and onPageScrolled
     * then skips dot updates.
     */
    public int pagerPosition;

    /**
     * Mirrors currentPage and is the index the skip click reads to find the page being left.
     */
    private int selectedIndex = 0;
    protected final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        boolean reachedPage;

        @Override
        public void onPageScrollStateChanged(int state) {
            // Flags the last page whenever the scroll state changes while it is showing; the next
            // onPageScrolled call clears the flag again.
            if (currentPage == (pagerAdapter.getCount() - 1)) {
                reachedLastPage = true;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Example: after page 2 is selected, pagerPosition is 1, so a scroll reporting
            // position 2 highlights dot 2 and clears dot 1, while position 1 or lower goes through
            // setDotSelection instead.
            if (pagerPosition >= 0) {
                if (position > pagerPosition) {
                    moveDotSelection(currentPage, pagerPosition);
                } else {
                    setDotSelection(currentPage, pagerPosition);
                }
            }

            // reachedPage is set at most once per listener, the first time a scroll lands on the
            // flagged last page.
            if (reachedLastPage && position == currentPage && !reachedPage) {
                reachedLastPage = false;
                reachedPage = true;
            } else {
                reachedLastPage = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Writes into the shared model so the current page and the furthest page reached are
            // kept with the activity, not only in this view.
            tutorialData.setCurrentPage(position);
            if (position > tutorialData.getMaxViewedPage()) {
                tutorialData.setMaxViewedPage(position);
            }
            currentPage = position;
            // Derives the previous index from the new one, e.g. selecting page 0 gives -1, which
            // turns off the dot logic in onPageScrolled.
            pagerPosition = currentPage - 1;
            selectedIndex = currentPage;
            pagerContainer.setCurrentIndex(selectedIndex);
        }
    };

    private TutorialListener tutorialListener = new TutorialListener() {
        @Override
        public void onDurationAvailable(long duration) {
            durationMillis = duration;
        }

        @Override
        public void onProgress(final long elapsed) {
            if (progressBar != null) {
                // post runs the update on the progress bar's UI thread, whatever thread delivers
                // the callback.
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Integer percentage, e.g. 2500 ms elapsed of 10000 ms gives 25; if no
                            // duration has arrived yet, durationMillis is 0, the division throws,
                            // and the catch leaves the bar as it was.
                            double progress = (elapsed * 100L / durationMillis);
                            progressBar.setProgress((int) progress);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }

        @Override
        public void onBottomLayoutUpdate() {
            pagerContainer.updateBottomLayoutVisibility();
        }

        @Override
        public void onProgressVisibilityChanged(int bkActivityLayout) {
            if (progressBar != null) {
                // Only the value 1 shows the bar; any other value removes it from layout with
                // GONE.
                if (bkActivityLayout == 1) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onVideoPositionChanged(int pos) {
            tutorialData.setVideoPosition(pos);
        }

        @Override
        public void onVideoCompleted() {
            // When a video finishes, the bottom layout is shown and the bar is hidden with
            // INVISIBLE, so it keeps its space.
            pagerContainer.setBottomLayoutVisible(true);
            if (progressBar != null) {
                progressBar.setVisibility(INVISIBLE);
            }
        }

        @Override
        public void onProgressColors(String color, String bkColor) {

            if (progressBar != null) {
                // bkColor fills the progress and color paints the track; Color.parseColor throws
                // IllegalArgumentException on a string it cannot parse.
                int progressColor = Color.parseColor(bkColor);
                float radius = 5;
                float[] outerR = {radius, radius, radius, radius, radius, radius, radius, radius};
                RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
                ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);

                shapeDrawable.getPaint().setColor(progressColor);
                // Clipping from the left horizontally means the rounded fill is revealed left to
                // right as the drawable's level rises with progress.
                ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                progressBar.setProgressDrawable(clipDrawable);

                roundRectShape = new RoundRectShape(outerR, null, null);
                shapeDrawable = new ShapeDrawable(roundRectShape);
                int bgColor = Color.parseColor(color);
                shapeDrawable.getPaint().setColor(bgColor);
                progressBar.setBackgroundDrawable(shapeDrawable);
            }
        }
    };

    /**
     * Example: 4700 returns 4000, and the saved -1 also returns 0, since -1 / 1000 truncates to 0
     * in Java.
     */
    public long getRemainingTime() {
        long remaining = remainingTime;
        // rounded down to whole seconds
        return remaining != 0L ? 1000L * (remaining / 1000L) : 0L;
    }

    /**
     * Initializes the views.
     */
    public BKSwipeTutorialView(final Context context, ActivityModel activityManager, final SurveyListener closeCallback, long remainingTime, int index) {
        super(context);
        this.activityManager = activityManager;
        this.closeCallback = closeCallback;
        this.remainingTime = remainingTime;
        // Popups keep the window background; full-screen tutorials make the decor view
        // transparent. Either way the context has to be a FragmentActivity, since it is cast to
        // one here and again below.
        if (!activityManager.getTutorialModel().isPopup()) {
            ((FragmentActivity) context).getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        // The page count passed in sets up the container's pager and its dots before any adapter
        // exists.
        pagerContainer = new BKSwipeTutorialViewPager(context, activityManager.getTutorialModel().getPages().size(), activityManager, closeCallback);
        viewPager = pagerContainer.findViewById(pagerContainer.getPagerId());
        // Read before setupPager attaches the adapter, so this is the pager's starting item.
        pagerPosition = viewPager.getCurrentItem();
        pagerContainer.setCurrentIndex(viewPager.getCurrentItem());
        BKUtilLogger.showDebugLog("bk_test", "pager position:" + pagerPosition);
        dotsLayout = pagerContainer.findViewById(pagerContainer.getBottomLayoutId());
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fmanager = activity.getSupportFragmentManager();
        pagerAdapter = new BKSwipeTutorialPagerAdapter(fmanager, activityManager.getTutorialModel(), index, activityManager);
        // Routes the adapter's video events into tutorialListener, which updates the progress bar
        // and the model.
        pagerAdapter.setVideoCallback(tutorialListener);
        tutorialData = activityManager.getTutorialModel();
    }

    public int getVideoCurrentPosition() {
        return pagerAdapter.getCurrentVideoPosition();
    }

    /**
     * Creates a 10 dp horizontal bar with 5 dp side margins, anchored to the parent bottom.
     */
    protected ProgressBar getVideoDurationSeekBar() {
        Context context = getContext();
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) TriviaUtils.dpToPx(10, context);
        LayoutParams layoutparams = new LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        int LEFT_MARGIN = (int) TriviaUtils.dpToPx(5, context);
        int RIGHT_MARGIN = LEFT_MARGIN;
        double screenHeightRatio = 0.3;
        // Lifts the bar by 30% of the reported screen dimension, e.g. 2000 px gives a bottom
        // margin of 600 px plus the 5 dp side margin.
        int bottomMargin = (int) (BKActivityLayout.getScreenDimension(false, getContext()) * screenHeightRatio);
        layoutparams.setMargins(LEFT_MARGIN, 0, RIGHT_MARGIN, bottomMargin + LEFT_MARGIN);
        layoutparams.addRule(ALIGN_PARENT_BOTTOM);
        progress.setLayoutParams(layoutparams);
        return progress;
    }

    /**
     * Ends the countdown state: it stores 0 so getRemainingTime and later countdowns see it as
     * done, hides the timer and enables the close button in its place.
     */
    private void resetTimerView() {
        remainingTime = 0L;
        timerText.setText("");
        timerText.setEnabled(false);
        closeButton.setEnabled(true);
        closeButton.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.INVISIBLE);
    }

    public View createView() {
        Context context = getContext();
        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params;
        // This local shadows the field, but both come from activityManager.getTutorialModel().
        TutorialModel tutorialData = activityManager.getTutorialModel();
        if (tutorialData.isPopup()) {
            // Popups get a sized box from ActivityLayoutUtils, while other tutorials fill the
            // parent; both are centred.
            int height = ActivityLayoutUtils.getLayoutDimension(false, 85, context);
            int width = ActivityLayoutUtils.getLayoutDimension(true, 0, context);
            params = new RelativeLayout.LayoutParams(width, height);
        } else {
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        params.addRule(CENTER_IN_PARENT);
        layout.setLayoutParams(params);
        layout.setId(R.id.IAM_ID_MAIN_LAYOUT);

        // setupPager attaches the adapter and page listener, so the pager is the first child and
        // is drawn below the controls added after it.
        layout.addView(setupPager());

        progressBar = getVideoDurationSeekBar();
        progressBar.setVisibility(GONE);

        int val = tutorialData.getCloseType();

        // Close type 1 shows a timer and then a skip button, and close type 3 finishes the
        // tutorial after a delay.
        if (val == 1) {
            int closeButtonPosition = tutorialData.getCloseButtonPosition();
            // The timer and close button must exist before startCountdown, which toggles their
            // visibility.
            timerText = createTimerText(closeButtonPosition, tutorialData);
            tutorialCloseButton = createCloseButton(closeButtonPosition, tutorialData);

            int time = tutorialData.getSkipDelay();
            Log.i("Test", "initViews: ");
            // skipDelay is in seconds; startCountdown uses it only when no remaining time was
            // saved.
            startCountdown(time * 1000);
            layout.addView(timerText);
            layout.addView(tutorialCloseButton);
        } else if (val == 2) {
        } else if (val == 3) {
            scheduleAutoClose();
        }

        // Added last, so the progress bar sits above the pager and the close controls.
        layout.addView(progressBar);
        layout.setId(R.id.BK_TUTORIAL_ROOT);
        // Lets code that holds only the root view get back to this instance through the tag.
        layout.setTag(R.id.BK_TUTORIAL_TAG, this);
        return layout;
    }

    public View setupPager() {
        BKUtilLogger.showDebugLog("bk_test", "adapter set");
        // The adapter must be set before page callbacks can fire, since onPageSelected reads the
        // model through it.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        return pagerContainer;
    }

    /**
     * Automatic end: it records completion, completes the activity with false, and finishes the
     * hosting Activity, so the context must be an Activity.
     */
    private void finishTutorial() {
        TutorialModel tutorialModel = activityManager.getTutorialModel();
        TutorialHelper.trackCompletion(tutorialModel, "", activityManager);
        ActivityCompleter completer = new ActivityCompleter(getContext());
        completer.completeActivity(tutorialModel.getActivityId(), tutorialModel.getActivityType(), false);
        ((Activity) getContext()).finish();
    }

    private void scheduleAutoClose() {
        final TutorialModel tutorialModel = activityManager.getTutorialModel();
        // A Handler made this way posts to the looper of the thread calling createView; the delay
        // in seconds is converted to milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishTutorial();
            }
        }, tutorialModel.getAutoCloseDelay() * 1000);
    }

    /**
     * Builds a 32 dp square with 5 dp margins, placed in the same corner as the close button so
     * the two can swap in one spot.
     */
    private TextView createTimerText(int closeButtonPosition, final TutorialModel tutorialModel) {
        TextView timerText;
        Context context = getContext();
        timerText = new TextView(context);
        int CLOSE_BUTTON_SIZE;
        CLOSE_BUTTON_SIZE = (int) TriviaUtils.dpToPx(32, context);
        LayoutParams params = new LayoutParams(CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE);
        int TOP_MARGIN;
        TOP_MARGIN = (int) TriviaUtils.dpToPx(5, context);
        TriviaUtils.dpToPx(10, context);
        int RIGHT_MARGIN = TOP_MARGIN;
        int BOTTOM_MARGIN = TOP_MARGIN;
        int LEFT_MARGIN = TOP_MARGIN;
        params.setMargins(LEFT_MARGIN, TOP_MARGIN, RIGHT_MARGIN, BOTTOM_MARGIN);
        // Position 1 is top right, 2 top left, 3 bottom left and 4 bottom right; any other value
        // adds no corner rule.
        if (closeButtonPosition == 1) {
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(ALIGN_PARENT_TOP);
        } else if (closeButtonPosition == 2) {
            params.addRule(ALIGN_PARENT_LEFT);
            params.addRule(ALIGN_PARENT_TOP);
        } else if (closeButtonPosition == 3) {
            params.addRule(ALIGN_PARENT_LEFT);
            params.addRule(ALIGN_PARENT_BOTTOM);

        } else if (closeButtonPosition == 4) {
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(ALIGN_PARENT_RIGHT);
        }
        params.addRule(RIGHT_OF, R.id.IAM_ID_MAIN_LAYOUT);
        timerText.setId(R.id.IAM_ID_CLOSE_BUTTON);
        timerText.setLayoutParams(params);
        timerText.setBackgroundResource(R.drawable.skip_circle_shape);
        // The cast requires skip_circle_shape to inflate as a GradientDrawable, so its fill can be
        // recoloured from the model.
        GradientDrawable gradientDrawable = (GradientDrawable) timerText.getBackground();
        int bgColor = Color.parseColor(tutorialModel.getTimerBackgroundColor());
        gradientDrawable.setColor(bgColor);
        int textColor = Color.parseColor(tutorialModel.getTimerTextColor());
        timerText.setTextColor(textColor);
        timerText.setGravity(Gravity.CENTER);
        return timerText;
    }

    protected ImageButton createCloseButton(int closeButtonPosition, final TutorialModel tutorialModel) {
        // Assigning the field here is what later lets startCountdown and resetTimerView toggle the
        // button.
        closeButton = new ImageButton(getContext());
        closeButton.setContentDescription("closeButton");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (closeButtonPosition == 1) {
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(ALIGN_PARENT_TOP);
        } else if (closeButtonPosition == 2) {
            params.addRule(ALIGN_PARENT_LEFT);
            params.addRule(ALIGN_PARENT_TOP);
        } else if (closeButtonPosition == 3) {
            params.addRule(ALIGN_PARENT_LEFT);
            params.addRule(ALIGN_PARENT_BOTTOM);

        } else if (closeButtonPosition == 4) {
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(ALIGN_PARENT_RIGHT);
        }
        params.addRule(RIGHT_OF, R.id.IAM_ID_MAIN_LAYOUT);
        closeButton.setLayoutParams(params);
        closeButton.setId(R.id.TUTORIAL_CLOSE_BUTTON_ID);
        closeButton.setImageResource(R.drawable.close_button);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        // UI preferences are applied only if the engine holds uiPrefComponents; otherwise the
        // default close image stays and an error is logged.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForImageButton(closeButton,
                    BKActivityTypes.ACTIVITY_TUTORIAL, BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization: Survey close button");
        }
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the page that is showing when the user skips and records its id in
                // pageIdentifier.
                TutorialPage tutorialModel1 = (TutorialPage) tutorialData.getPages().get(selectedIndex);
                pageIdentifier = tutorialModel1.getPageId();
                TutorialHelper.trackSkip(tutorialModel, activityManager);
                ActivityCompleter completer = new ActivityCompleter(getContext());
                // A skip completes the activity with true and hands closing to the callback,
                // unlike finishTutorial, which passes false and finishes the Activity itself.
                completer.completeActivity(tutorialModel.getActivityId(), tutorialModel.getActivityType(), true);
                closeCallback.onClose();
            }
        });
        return closeButton;
    }

    private CountDownTimer startCountdown(long time) {

        // -1 means no saved countdown, so the configured time is used
        long countdown = remainingTime;
        if (countdown == -1L) {
            countdown = time;
        }
        // A saved value of 0 means the countdown already ran out, so the close button is shown at
        // once and no timer starts.
        if (countdown == 0L) {
            resetTimerView();
            return null;
        }

        time = countdown;
        // Hides the close button and shows the timer for the whole countdown.
        if (timerText != null) {
            timerText.setEnabled(false);
            closeButton.setEnabled(false);
            closeButton.setVisibility(View.INVISIBLE);
            timerText.setVisibility(View.VISIBLE);

        }

        // Ticks roughly each second; onFinish calls resetTimerView to swap the close button back
        // in.
        CountDownTimer counter = new CountDownTimer(time, 1000) {
            @Override
            public void onFinish() {
                resetTimerView();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (timerText != null) {
                    timerText.setText(millisUntilFinished / 1000 + "");
                }
                // Example: 4700 ms left shows "4" and stores 4000, so a restored view resumes on a
                // whole second.
                remainingTime = millisUntilFinished / 1000 * 1000;
            }
        };
        counter.start();
        return counter;
    }


    /**
     * Relies on the dots inside dotsLayout having ids equal to their page indices; the dot at
     * selectedIndex is highlighted and the one at previousIndex cleared.
     */
    private void moveDotSelection(int selectedIndex, int previousIndex) {
        ImageView iv = dotsLayout.findViewById(selectedIndex);
        iv.setImageResource(R.drawable.dot_selected);
        ImageView iv2 = dotsLayout.findViewById(previousIndex);
        iv2.setImageResource(R.drawable.dot_unselected);
    }

    /**
     * The order of the parameters is the reverse of moveDotSelection's. When both are 0 only dot 0
     * is highlighted; otherwise the second argument's dot is highlighted and the first argument's
     * dot is cleared.
     */
    private void setDotSelection(int previousIndex, int selectedIndex) {
        if (previousIndex == 0 && selectedIndex == 0) {
            ImageView iv2 = dotsLayout.findViewById(selectedIndex);
            iv2.setImageResource(R.drawable.dot_selected);
        } else {
            ImageView iv2 = dotsLayout.findViewById(selectedIndex);
            iv2.setImageResource(R.drawable.dot_selected);

            ImageView iv = dotsLayout.findViewById(previousIndex);
            iv.setImageResource(R.drawable.dot_unselected);
        }
    }
}
