/*
 * Builds a trivia results screen: a header with score and grade, a chart showing how many
 * responses fell into each grade, a one-column grid over the same grade data, slide handles that
 * swap between chart and grid, and a submit button. The constructor builds the whole view tree
 * once through createContentLayout, and graphType picks either a bar or a pie chart.
 * updateGraphData must be called after construction to push the counts, labels and colors into the
 * chart and refresh the grid adapter. The chart and grid take turns being visible: showGraph hides
 * the chart and slides the grid in, and the top handle reverses that. triviaData is shared by
 * every builder and by the grid adapter, and updateGraphData writes the final chart colors back
 * onto it before notifying the adapter.
 */
package com.quadavan.activity.trivia.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.opinionpoll.Views.BKOpinionPollBarView;
import com.quadavan.activity.opinionpoll.Views.BKOpinionPollPieView;
import com.quadavan.activity.opinionpoll.charting.ChartMath;
import com.quadavan.activity.opinionpoll.pojos.OpinionResult;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.trivia.TriviaGraphType;
import com.quadavan.activity.trivia.TriviaUtils;
import com.quadavan.activity.trivia.pojos.TriviaGrade;
import com.quadavan.activity.trivia.pojos.TriviaSettings;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.baseclass.BKActivityLayout;
import com.quadavan.custom.fonts.ButtonOpenSansSemiBold;
import com.quadavan.custom.fonts.RoundedButtonOpenSansSemiBold;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.custom.fonts.TextViewOpenSansSemiBold;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DisplayUtil;
import com.quadavan.utils.ScrollGestureListener;

import java.util.ArrayList;
import java.util.List;

public class BKTriviaGraphView extends RelativeLayout {

    /**
     * Gives the padding and title text size used by the grid and header; styleTextView makes its
     * own instance for body text size.
     */
    private final SurveyDimensions surveyUtil;
    private TriviaSettings triviaData;
    private BKOpinionPollBarView barView;
    private BKOpinionPollPieView pieView;
    /**
     * Compared only against TriviaGraphType.bar_graph's value: any other value, including an
     * unknown one, produces a pie chart.
     */
    private int graphType;
    /**
     * Created in getGraphLayout while the chart is built; touchListener dereferences it, which
     * works because the chart is built in the constructor before any touch can arrive.
     */
    private GestureDetector gestureDetector;
    /**
     * The chart view and gridView are shown one at a time; their visibility is flipped by
     * showGraph and by the top slide image's click handler.
     */
    private LinearLayout chartView;
    private GridView gridView;
    private ImageView topSlideImage;
    private LinearLayout bottomSlideLayout;
    private GraphGridAdapter adapter;
    /**
     * Used as the height of both the submit row and the button inside it, so the button fills the
     * row exactly.
     */
    private int submitHeight;
    private TriviaListener resultListener;

    /**
     * Forwards submit taps to the listener; when resultListener is null the tap is ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (resultListener != null) {
                resultListener.onSubmitClicked();
            }
        }
    };
    private final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {
            // no implementation required
        }

        // Clears the animation on both views, whichever one ran, so neither keeps the fill-after
        // end state set in animateSlideTop/animateSlideBottom once the slide finishes.
        @Override public void onAnimationEnd(Animation animation) {
            gridView.clearAnimation();
            chartView.clearAnimation();
        }

        @Override public void onAnimationRepeat(Animation animation) {
            // no implementation required
        }
    };
    /**
     * Attached to the bar or pie view. Every touch is fed to gestureDetector, whose scroll
     * callback calls showGraph. Returning true consumes the event, so the chart view does not
     * handle the touch itself.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            gestureDetector.onTouchEvent(motionEvent);
            return true;
        }
    };

    public BKTriviaGraphView(Context context, int graphType, TriviaSettings triviaData,
                             TriviaListener resultListener, BKActivityLayout callingLayout, int submitHeight) {
        super(context);
        surveyUtil = new SurveyDimensions(context);
        // The fields must be assigned before createContentLayout runs, because every builder it
        // calls reads triviaData, graphType, surveyUtil or submitHeight.
        this.graphType = graphType;
        this.triviaData = triviaData;
        this.resultListener = resultListener;
        this.submitHeight = submitHeight;
        addView(createContentLayout());
    }

    /**
     * This method creates the graph layout that is suitable for the graph type
     */
    private RelativeLayout getGraphLayout() {
        Context context = getContext();
        RelativeLayout chartHolder = new RelativeLayout(context);
        LinearLayout.LayoutParams reLayoutParams;
        // In landscape the holder takes half the screen width; otherwise it matches the parent.
        // Both cases get weight 0.7 within the vertical wrapper.
        if (DisplayUtil.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
            reLayoutParams = new LinearLayout.LayoutParams((BKActivityLayout.getScreenWidth(true, context) / 2),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            reLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        reLayoutParams.weight = 0.7f;
        chartHolder.setGravity(Gravity.CENTER_HORIZONTAL);
        chartHolder.setLayoutParams(reLayoutParams);

        RelativeLayout maincontent = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLayout;
        // Inner chart size: in landscape it is the chart width divided by 1.3 (1300 px gives 1000
        // px). In portrait full screen it is half the chart width. Otherwise it matches the parent
        // width, and its height equals the chart width (a 600 px dialog gives a 600 px tall area).
        if (DisplayUtil.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
            relativeLayout = new RelativeLayout.LayoutParams(
                    (int) (computeChartWidth(context) / 1.3), LinearLayout.LayoutParams.WRAP_CONTENT);
            relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (DisplayUtil.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT
                && triviaData.isFullScreen()) {
            relativeLayout = new RelativeLayout.LayoutParams((computeChartWidth(context) / 2),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            relativeLayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    computeChartWidth(context));
        }

        maincontent.setLayoutParams(relativeLayout);

        // Scrolling on the chart swaps it for the grid through showGraph, the same action as
        // touching the bottom slide handle.
        ScrollGestureListener customGestureDetector = new ScrollGestureListener();
        customGestureDetector.setScrollCallback(new ScrollGestureListener.ScrollCallback() {
            @Override
            public void onScroll(float dy) {
                BKUtilLogger.devD("onTouch dy :" + dy);
                showGraph();
            }
        });

        gestureDetector = new GestureDetector(context, customGestureDetector);


        // Only the view for the chosen type is created, and the other stays null. updateGraphData
        // repeats this same graphType test, so it only touches the view that exists.
        if (graphType == TriviaGraphType.bar_graph.getValue()) {
            barView = new BKOpinionPollBarView(context, BKActivityTypes.ACTIVITY_TRIVIA);
            barView.setLabelsVisibilty(true);
            maincontent.addView(barView);
            barView.setOnTouchListener(touchListener);
        } else {
            pieView = new BKOpinionPollPieView(context);
            pieView.setLabelsVisibilty(true);
            maincontent.addView(pieView);
            pieView.setOnTouchListener(touchListener);
        }

        chartHolder.addView(maincontent);
        return chartHolder;
    }

    /**
     * compute graph height
     */
    private int computeGraphHeight(boolean isPortrait, Context context) {
        // If the window manager is unavailable, displayMetrics keeps its zero defaults and the
        // computed height becomes 0.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getMetrics(displayMetrics);
        }
        int pixelHeight;
        // With isPortrait set, the result is 80% of the screen width. Otherwise it depends on the
        // current orientation: 45% of the height in portrait (2000 px gives 900) or 40% in
        // landscape (1080 px gives 432).
        if (isPortrait) {
            pixelHeight = (int) (displayMetrics.widthPixels * 0.80);
        } else {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                BKUtilLogger.showInfoLog("bk_test", "orientation SRV portrait:");
                pixelHeight = (int) (displayMetrics.heightPixels * 0.45);
            } else {
                BKUtilLogger.showInfoLog("bk_test", "orientation SRV landscape:");
                pixelHeight = (int) (displayMetrics.heightPixels * 0.40);
            }
        }
        return pixelHeight;
    }

    /**
     * This method prepares the graph data object that is suitable for the
     * charting library
     */
    private int[] getGraphValues() {
        ArrayList<TriviaGrade> successValue;
        int[] percentage;
        // Counts are copied in list order, so index i lines up with the label at index i from
        // buildGraphLabels and with the colors passed to the chart.
        successValue = triviaData.getGradeStats().getGrades();
        percentage = new int[successValue.size()];
        for (int i = 0; i < successValue.size(); i++) {
            percentage[i] = successValue.get(i).getCount();
        }
        return percentage;
    }

    /**
     * Bar labels are the uppercased grade names. Pie labels are formatted as name, a dash,
     * ChartMath.percentOf(count, total) and a literal percent sign from %%. A grade named b with
     * count 3 of 12 gives "B-" plus percentOf(3, 12) and "%". Zero counts get an empty label so an
     * empty slice shows no text, and any formatting exception falls back to the bare uppercased
     * name.
     */
    private String[] buildGraphLabels(boolean forPie, int[] percnt) {
        ArrayList<TriviaGrade> list = triviaData.getGradeStats().getGrades();
        String[] timesData = new String[list.size()];
        int total = ChartMath.sum(percnt);
        for (int i = 0; i < list.size(); i++) {
            if (forPie) {
                try {
                    timesData[i] = list.get(i).getCount() == 0 ? "" : String.format("%1$s-%2$s%%", list.get(i)
                            .getGradeName()
                            .toUpperCase(), ChartMath.percentOf(percnt[i], total));
                } catch (Exception e) {
                    e.printStackTrace();
                    timesData[i] = list.get(i).getGradeName().toUpperCase();
                }
            } else {
                timesData[i] = list.get(i).getGradeName().toUpperCase();
            }
        }
        return timesData;
    }


    private String getLocalizedGradeString() {
        ArrayList<TriviaGrade> grades = triviaData.getGradeStats().getGrades();
        for (TriviaGrade grade : grades) {
            // Grade names are compared after trimming and ignoring case. The first match returns
            // its localized name; with no match, the raw grade is shown uppercased.
            if (grade.getGradeName().toUpperCase().trim().equalsIgnoreCase(
                    triviaData.getGrade().toUpperCase().trim())) {
                return grade.getLocalizedName();
            }
        }
        return triviaData.getGrade().toUpperCase();
    }

    private View getSubmitButtonLayout() {
        RelativeLayout submitLayout = new RelativeLayout(getContext());
        submitLayout.setContentDescription("bottomLayout");
        // The row is full width and submitHeight tall, and its padding is forced to zero so the
        // button fills it completely.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                submitHeight);
        int padding = surveyUtil.getPadding();
        submitLayout.setPadding(0, 0, 0, 0);
        int height = submitHeight;
        submitLayout.setLayoutParams(relativeLayoutParams);


        Context context = getContext();
        RelativeLayout.LayoutParams relatvelayoutParams_button = null;
        //create submit button
        Button submitBtn;

        // The button class is chosen by the rounded-button setting. The styling that follows
        // applies to either class.
        if (triviaData.isRoundedButton()) {
            submitBtn = new RoundedButtonOpenSansSemiBold(context);
        } else {
            submitBtn = new ButtonOpenSansSemiBold(context);
        }

        submitBtn.setMaxLines(1);
        submitBtn.setSingleLine();
        submitBtn.setGravity(Gravity.CENTER_VERTICAL);
        int layWidth = LinearLayout.LayoutParams.MATCH_PARENT;

        relatvelayoutParams_button = new RelativeLayout.LayoutParams(layWidth, height);
        // The button is full width and pinned to the bottom of its row.
        relatvelayoutParams_button.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        submitBtn.setBackgroundColor(Color.parseColor("#50C8FF"));
        submitBtn.setTextColor(Color.WHITE);
        submitBtn.setTypeface(null, Typeface.BOLD);
        submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submitBtn.setGravity(Gravity.CENTER);
        submitBtn.setLayoutParams(relatvelayoutParams_button);
        // Default colors, typeface and size are set first, so UI preferences, when configured, can
        // override them.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(submitBtn, BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityButtonTypes.BKACTIVITY_SUBMIT_BUTTON);
        }
        // A null or empty submit text falls back to "Submit".
        submitBtn.setText(TextUtils.isEmpty(triviaData.getSubmitText()) ? "Submit" : triviaData.getSubmitText());
        submitBtn.setOnClickListener(clickListener);
        submitLayout.addView(submitBtn);
        return submitLayout;
    }

    /**
     * Create a content layout containing chartView and gridview
     *
     * @return view
     */
    private View createContentLayout() {
        Context context = getContext();
        // Full-screen mode stretches the container to the parent height; otherwise it wraps its
        // content.
        int h = triviaData.isFullScreen() ? LinearLayout.LayoutParams.MATCH_PARENT
                : LinearLayout.LayoutParams.WRAP_CONTENT;
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, h));

        // Child order fixes the on-screen order: header, top slide image, grid, chart, bottom
        // slide handle, submit row. The grid and chart sit next to each other so that swapping
        // them keeps the handles around whichever one is visible.
        container.addView(createHeaderLayout(context));

        //Top slider image view
        topSlideImage = new ImageView(context);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
        topSlideImage.setLayoutParams(imageParams);
        topSlideImage.setId(R.id.TRIVIA_TOP_SLIDE_GRAPH_LAYOUT);
        topSlideImage.setImageResource(R.drawable.graph_slide_top);
        // INVISIBLE rather than GONE keeps the image's space reserved, so the layout does not jump
        // when the handles swap.
        topSlideImage.setVisibility(View.INVISIBLE);
        // Reverses showGraph: the chart comes back with the slide-from-top animation, the grid is
        // removed, the bottom handle returns and this image hides itself.
        topSlideImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (chartView != null) {
                    chartView.setVisibility(View.VISIBLE);
                    animateSlideTop(chartView);
                }
                if (gridView != null) {
                    gridView.setVisibility(View.GONE);
                }
                if (bottomSlideLayout != null) {
                    bottomSlideLayout.setVisibility(View.VISIBLE);
                }
                if (topSlideImage != null) {
                    topSlideImage.setVisibility(View.INVISIBLE);
                }
            }
        });

        container.addView(topSlideImage);
        container.addView(createGridView());
        container.addView(createChartView());
        // Visibility is set only after both views exist, because createGridView and
        // createChartView are what assign these fields. Initially the chart shows and the grid is
        // gone.
        gridView.setVisibility(View.GONE);
        chartView.setVisibility(View.VISIBLE);
        //Bottom slider image view
        bottomSlideLayout = new LinearLayout(context);
        bottomSlideLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams hLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bottomSlideLayout.setLayoutParams(hLayoutParams);
        // The label starts empty; the image added below is what the user sees as the bottom
        // handle.
        TextView slideText = new TextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        slideText.setLayoutParams(textParams);
        slideText.setText("");
        bottomSlideLayout.addView(slideText);
        ImageView im = new ImageView(context);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.CENTER_HORIZONTAL;
        im.setLayoutParams(imgParams);
        im.setId(R.id.TRIVIA_BOTTOM_SLIDE_GRAPH_LAYOUT);
        im.setImageResource(R.drawable.graph_slide_bottom);

        // ACTION_DOWN alone triggers showGraph. Returning true skips the view's own touch
        // handling, so for finger taps the click listener below is not reached. It still runs when
        // performClick is invoked directly.
        bottomSlideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showGraph();
                }
                return true;
            }
        });
        bottomSlideLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showGraph();
            }
        });

        bottomSlideLayout.addView(im);
        container.addView(bottomSlideLayout);
        container.addView(getSubmitButtonLayout());
        // In dialog mode the grid is given the chart's measured height after the first layout
        // pass, so the swap does not resize the content. The new height takes effect on the grid's
        // next layout, such as when showGraph makes it visible. The listener removes itself so
        // this runs only once.
        if (!triviaData.isFullScreen()) {
            chartView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) gridView
                            .getLayoutParams();

                    l.height = chartView.getHeight();
                    if (chartView.getViewTreeObserver().isAlive()) {
                        // The removal method was renamed at API 16; older devices need the old
                        // name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            chartView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            chartView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                }
            });
        }
        return container;
    }

    /**
     * Swaps the chart for the grid. The grid slides in from the bottom, the bottom handle is
     * hidden (space kept) and the top image appears to offer the way back.
     */
    private void showGraph() {
        if (chartView != null) {
            chartView.setVisibility(View.GONE);
        }
        if (gridView != null) {
            gridView.setVisibility(View.VISIBLE);
            animateSlideBottom(gridView);
        }
        if (bottomSlideLayout != null) {
            bottomSlideLayout.setVisibility(View.INVISIBLE);
        }
        if (topSlideImage != null) {
            topSlideImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Update the data to grid view and chart
     */
    public void updateGraphData() {
        BKUtilLogger.showDebugLog("bk_test", " OP animateViewAndSetData");

        // Counts and labels are built from the same grade list, so index i in each refers to the
        // same grade.
        int[] timesData = getGraphValues();
        int[] OPINIION_GRAPH_COLOR = OpinionResult.DEFAULT_GRAPH_COLORS;
        List<Integer> colorList = new ArrayList<Integer>();
        List<Integer> graphPrefColorList = new ArrayList<Integer>();
        String[] labelDatails;
        // Colors start from OpinionResult's defaults. Configured preference colors replace them
        // only when at least four are given: with three configured colors the defaults are kept
        // and an error is logged. The bar branch requests trivia preferences, and the pie branch
        // requests opinion-poll ones.
        if (graphType == TriviaGraphType.bar_graph.getValue()) {
            labelDatails = buildGraphLabels(false, timesData);
            if (BKEngine.getInstance().uiPrefComponents != null) {
                BKEngine.getInstance().uiPrefComponents.setPreferencesForGraphColor(BKUIPrefComponents.BKGraphType.BKACTIVITY_BAR_GRAPH, colorList, BKActivityTypes.ACTIVITY_TRIVIA);
            } else {
                BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : bar graph");
            }
            if (colorList.size() >= 4) {
                OPINIION_GRAPH_COLOR = ActivityKeyBuilder.toIntArray(colorList);
            } else {
                BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : bar graph - should provide minimum four colors");
            }
            barView.setDataToBarView(timesData, labelDatails, OPINIION_GRAPH_COLOR);
            // Bars grow vertically over 1000 ms; the pie below animates on both axes for 1000 ms
            // each.
            barView.animator.animateY(1000);
        } else {
            if (BKEngine.getInstance().uiPrefComponents != null) {
                BKEngine.getInstance().uiPrefComponents.setPreferencesForGraphColor(BKUIPrefComponents.BKGraphType.BKACTIVITY_PIE_GRAPH, graphPrefColorList, BKActivityTypes.ACTIVITY_OPINION_POLL);
            } else {
                BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : pie graph");
            }
            if (graphPrefColorList.size() >= 4) {
                OPINIION_GRAPH_COLOR = ActivityKeyBuilder.toIntArray(graphPrefColorList);
            } else {
                BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : pie graph - should provide minimum four colors");
            }
            labelDatails = buildGraphLabels(true, timesData);
            // The pie additionally receives the user's grade uppercased.
            pieView.setData(timesData, labelDatails, OPINIION_GRAPH_COLOR, triviaData.getGrade().toUpperCase());
            pieView.animator.animateXY(1000, 1000);
        }
        // Writes the chosen colors back onto triviaData before the adapter refresh, so the adapter
        // is notified only after the colors match the chart.
        triviaData.setGraphColors(OPINIION_GRAPH_COLOR);
        if (gridView != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Create grid view
     */
    public View createGridView() {
        // Seeds default colors so the adapter already has colors before updateGraphData replaces
        // them.
        triviaData.setGraphColors(OpinionResult.DEFAULT_GRAPH_COLORS);
        Context context = getContext();
        gridView = new GridView(getContext());
        gridView.setId(R.id.ID_INNER_LAYOUT);
        gridView.setNumColumns(1);
        LinearLayout.LayoutParams reLayoutParams;
        // Full screen fills the parent. Otherwise the grid starts at computeGraphHeight(false,
        // ...), which is 45% or 40% of the screen height, until the layout listener in
        // createContentLayout copies the chart height over it.
        if (triviaData.isFullScreen()) {
            reLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            int height = computeGraphHeight(false, context);
            reLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
        }

        // Margins of 5 dp at the sides and 10 dp above and below match createChartView's, so both
        // views occupy the same area.
        int size = (int) TriviaUtils.dpToPx(5, context);
        int listTop = (int) TriviaUtils.dpToPx(10, context);
        reLayoutParams.setMargins(size, listTop, size,
                listTop);

        reLayoutParams.weight = 1.0f;
        gridView.setLayoutParams(reLayoutParams);
        // Scroll bars are disabled and over-scroll glow is turned off, so the one-column list
        // reads as a static panel.
        gridView.setScrollbarFadingEnabled(false);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setVerticalScrollBarEnabled(false);
        adapter = new GraphGridAdapter(triviaData);
        gridView.setAdapter(adapter);
        if (triviaData.isFullScreen()) {
            int scale = surveyUtil.getPadding();
            gridView.setPadding(scale, scale, scale,
                    scale);
        }
        return gridView;
    }

    /**
     * The duration set here (300 ms) replaces whatever the animation resource specifies.
     * Fill-after holds the end frame until animationListener clears it.
     */
    private void animateSlideBottom(View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                R.anim.trivia_graph_slide_bottom);
        view.setAnimation(animation);
        animation.setAnimationListener(animationListener);
        animation.setDuration(300);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    private void animateSlideTop(View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                R.anim.trivia_graph_slide_top);
        view.setAnimation(animation);
        animation.setAnimationListener(animationListener);
        animation.setDuration(300);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * This method retrieves the chart width
     */
    private int computeChartWidth(Context context) {
        // Full screen measures against the screen width and dialog mode against the dialog width;
        // both are called with false.
        return triviaData.isFullScreen() ? BKActivityLayout.getScreenWidth(false, context) : BKActivityLayout.getDialogWidth(false,
                context);
    }

    /**
     * This method set top header layout
     */
    private LinearLayout createHeaderLayout(Context context) {
        // parentParams is created here and again below; only the last instance is applied, at the
        // end of the method.
        LinearLayout.LayoutParams parentParams = null;
        int padding = (int) TriviaUtils.dpToPx(10, context);
        LinearLayout warpLayout = new LinearLayout(context);
        parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        warpLayout.setId(R.id.ID_HEADER_LAYOUT);
        warpLayout.setOrientation(LinearLayout.VERTICAL);
        warpLayout.setBackgroundColor(Color.parseColor("#50C8FF"));
        warpLayout.setPadding(0, padding, 0, padding);
        parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Centers the header contents vertically only in full-screen mode.
        if (triviaData.isFullScreen()) {
            warpLayout.setGravity(Gravity.CENTER_VERTICAL);
        }
        TextView titleTv = new TextViewOpenSansRegular(getContext());
        // The title falls back to "RESULTS" when the configured title is empty. Its text size is
        // then raised from the body size to the title size.
        titleTv = styleTextView(titleTv, View.VISIBLE, true, TextUtils.isEmpty(triviaData.getResultsTitle())
                ? "RESULTS" : triviaData.getResultsTitle(), LinearLayout.LayoutParams.MATCH_PARENT, 5);
        titleTv.setTextSize(surveyUtil.getTitleTextSize());

        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) titleTv
                .getLayoutParams();
        tvParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(titleTv, BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_LEADER_BOARD_TITLE_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_LEADER_BOARD_SCORE_TV");
        }
        warpLayout.addView(titleTv);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForLinearLayout(warpLayout, BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityLinearLayoutTypes.BKACTIVITY_BACKGROUND_IMAGE);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_HEADER_LAYOUT");
        }

        // Holds two equal columns, score on the left and grade on the right. The zero width with
        // weight 1 splits the row evenly whatever the text lengths.
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        warpLayout.addView(headerLayout);
        LinearLayout.LayoutParams layoutParams = null;

        LinearLayout scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        scoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        scoreLayout.setLayoutParams(layoutParams);
        TextView scoreTv = new TextViewOpenSansRegular(getContext());
        scoreTv = styleTextView(scoreTv, View.VISIBLE, true, TextUtils.isEmpty(triviaData
                        .getScoreLabel()) ? "Score" : triviaData.getScoreLabel(),
                LinearLayout.LayoutParams.WRAP_CONTENT, 5);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(scoreTv, BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_LEADER_BOARD_SCORE_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_LEADER_BOARD_SCORE_TV");
        }
        scoreLayout.addView(scoreTv);

        TextView score_valueTv = new TextViewOpenSansSemiBold(getContext());
        score_valueTv = styleTextView(score_valueTv, View.VISIBLE, true,
                String.valueOf(triviaData.getScore()),
                LinearLayout.LayoutParams.WRAP_CONTENT, 5);
        // Score and grade values default to red text, which UI preferences applied next may
        // override.
        score_valueTv.setTextColor(Color.parseColor("#E42E46"));
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(score_valueTv, BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_LEADER_BOARD_SCORE_VALUE_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_LEADER_BOARD_SCORE_VALUE_TV");
        }
        scoreLayout.addView(score_valueTv);
        headerLayout.addView(scoreLayout);

        LinearLayout gradeLayout = new LinearLayout(context);
        gradeLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        gradeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        gradeLayout.setLayoutParams(layoutParams);
        TextView gradeTv = new TextViewOpenSansRegular(getContext());
        gradeTv = styleTextView(gradeTv, View.VISIBLE, true, TextUtils.isEmpty(triviaData
                        .getGradeLabel()) ? "Grade" : triviaData.getGradeLabel(),
                LinearLayout.LayoutParams.WRAP_CONTENT, 5);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(gradeTv, BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_LEADER_BOARD_GRADE_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_LEADER_BOARD_GRADE_TV");
        }
        gradeLayout.addView(gradeTv);

        TextView grade_valueTv = new TextViewOpenSansSemiBold(getContext());
        // Shows the localized name when the grade matches a known grade name, otherwise the raw
        // uppercased grade.
        grade_valueTv = styleTextView(grade_valueTv, View.VISIBLE, true,
                getLocalizedGradeString(), LinearLayout.LayoutParams.WRAP_CONTENT, 5);
        grade_valueTv.setTextColor(Color.parseColor("#E42E46"));
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(grade_valueTv, BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_LEADER_BOARD_GRADE_VALUE_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_LEADER_BOARD_GRADE_VALUE_TV");
        }
        gradeLayout.addView(grade_valueTv);
        headerLayout.addView(gradeLayout);
        // Applied last so the header's final layout params are the ones created at the second
        // assignment above.
        warpLayout.setLayoutParams(parentParams);
        return warpLayout;
    }

    /**
     * This method creates chart layout and returns and it uses the graph type to determine what kind
     * of graph needs to be plotted for the given data
     */
    private View createChartView() {
        Context context = getContext();
        chartView = new LinearLayout(context);
        chartView.setContentDescription("chartView");
        LinearLayout.LayoutParams reLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int size = (int) TriviaUtils.dpToPx(5, context);
        int listTop = (int) TriviaUtils.dpToPx(10, context);
        reLayoutParams.setMargins(size, listTop, size,
                listTop);
        reLayoutParams.weight = 1.0f;
        chartView.setLayoutParams(reLayoutParams);
        chartView.setOrientation(LinearLayout.VERTICAL);
        chartView.setGravity(Gravity.CENTER);

        LinearLayout linearLayoutHLayout;
        linearLayoutHLayout = new LinearLayout(getContext());
        // Full width in portrait and content width otherwise.
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = LinearLayout.LayoutParams.MATCH_PARENT;
        }

        linearLayoutHLayout.setLayoutParams(new LinearLayout.LayoutParams
                (width, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayoutHLayout.setOrientation(LinearLayout.VERTICAL);

        TextView responsesTv = new TextViewOpenSansRegular(getContext());
        responsesTv.setId(R.id.BAR_Y_TEXT);
        // Empty or null labels fall back to "Responses" and "Grade".
        responsesTv.setText(TextUtils.isEmpty(triviaData.getResponsesLabel()) ? "Responses" : triviaData.getResponsesLabel());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.LEFT;
        textParams.weight = 0.1f;

        responsesTv.setLayoutParams(textParams);

        TextView rangeTv = new TextViewOpenSansRegular(getContext());
        rangeTv.setId(R.id.BAR_X_TEXT);
        rangeTv.setText(TextUtils.isEmpty(triviaData.getGradeLabel()) ? "Grade" : triviaData.getGradeLabel());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The right margin reuses the 10 dp value so the grade label does not touch the edge.
        layoutParams.setMargins(0, 0, listTop, 0);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.weight = 0.1f;
        rangeTv.setLayoutParams(layoutParams);
        rangeTv.setGravity(Gravity.RIGHT);

        linearLayoutHLayout.addView(responsesTv);
        linearLayoutHLayout.addView(getGraphLayout());
        linearLayoutHLayout.addView(rangeTv);
        if (graphType == TriviaGraphType.bar_graph.getValue()) {
            responsesTv.setVisibility(View.VISIBLE);
            rangeTv.setVisibility(View.VISIBLE);
        } else {
            responsesTv.setVisibility(View.GONE);
            rangeTv.setVisibility(View.GONE);
        }
        chartView.addView(linearLayoutHLayout);
        return chartView;
    }

    /**
     * Shared text-view setup: centered, white, body text size, single-line as requested. Callers
     * adjust size or color afterwards where needed.
     */
    private TextView styleTextView(TextView textView, int visibility, boolean singleLine,
                                   String txt, int height, int paddingDp) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, height);
        // Margins are passed to setMargins as given, so the 10 and paddingDp values are in pixels.
        layoutParams.setMargins(10, paddingDp, 10,
                paddingDp);
        textView.setVisibility(visibility);
        textView.setGravity(Gravity.CENTER);
        SurveyDimensions surveyUtil = new SurveyDimensions(getContext());
        textView.setTextSize(surveyUtil.getTextSize());
        textView.setText(txt);
        textView.setSingleLine(singleLine);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.WHITE);
        return textView;
    }
}
