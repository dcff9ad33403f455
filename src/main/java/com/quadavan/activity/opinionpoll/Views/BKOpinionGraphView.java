/*
 * Builds a chart and legend for a poll's results when constructed, then fills and animates them in
 * animateViewAndSetData. The root is sized by computeHeight. In landscape, the graph and legend
 * sit side by side, each half the layout width. In portrait, the legend is aligned to the bottom
 * and the graph is placed above it. The graph type picks a bar or pie view, and only that one is
 * created. animateViewAndSetData applies the same test, so it uses the view that exists. It reads
 * the option counts, picks colours (at least four customised ones or the defaults), then passes
 * counts, labels and colours to the chart and the legend adapter before starting the animation.
 */
package com.quadavan.activity.opinionpoll.Views;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.opinionpoll.OpinionGraphType;
import com.quadavan.activity.opinionpoll.OpinionLegendAdapter;
import com.quadavan.activity.opinionpoll.OptionClickListener;
import com.quadavan.activity.opinionpoll.charting.ChartMath;
import com.quadavan.activity.opinionpoll.pojos.OpinionOption;
import com.quadavan.activity.opinionpoll.pojos.OpinionPoll;
import com.quadavan.activity.opinionpoll.pojos.OpinionResult;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.baseclass.BKActivityLayout;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BKOpinionGraphView extends RelativeLayout {
    /**
     * Created by getLegendsGridLayout during construction; animateViewAndSetData later sets its
     * adapter.
     */
    GridView legendGrid;
    private BKOpinionPollPieView pieView;
    private BKOpinionPollBarView barView;
    /**
     * Pie legend texts are copied from here by makeLegendTexts. That path needs at most four
     * options, or System.arraycopy throws IndexOutOfBoundsException.
     */
    private String[] labels = {"A", "B", "C", "D"};
    private final int graphType;
    private final OpinionPoll poll;
    private final OptionClickListener listener;

    /**
     * The whole view tree is built here, so the orientation at construction decides the layout.
     * Any graphType other than the bar value gives a pie chart.
     */
    public BKOpinionGraphView(Context context, int graphType, OpinionPoll poll, OptionClickListener listener){
        super(context);
        this.graphType = graphType;
        this.poll = poll;
        this.listener = listener;
        addView(createRootLayout());

    }

    /**
     * Non-compact polls use the layout height; compact polls use the layout width, so their area
     * is as tall as it is wide.
     */
    private int computeHeight(Context context) {
        int height;
        if (!this.poll.isCompact()) {
            height = BKActivityLayout.getLayoutHeight(false, context);
        } else {
            height = BKActivityLayout.getLayoutWidth(false, context);
        }
        return height;
    }

    private View createLandscapeLayout() {
        LinearLayout container = new LinearLayout(this.getContext());
        container.setContentDescription("chartView");
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(getGraphLayout());
        container.addView(getLegendsGridLayout());
        return container;
    }

    private View createRootLayout() {
        RelativeLayout container = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computeHeight(this.getContext()));
        // Orientation is read only once, while building; after a rotation the view has to be built
        // again to switch layouts.
        if (DisplayUtil.getOrientation(this.getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            container.addView(createLandscapeLayout());
        } else {
            container.addView(createPortraitLayout());
        }
        container.setLayoutParams(parentParams);
        return container;
    }

    /**
     * Returns one label per option, taken from each option's text, in option order.
     */
    private String[] getGraphLabels() {
        ArrayList<OpinionOption> opinionOptions = this.poll.getOptions();
        int len = opinionOptions.size();
        String[] labels = new String[len];
        for (int i1 = 0; i1 < len; i1++) {
            labels[i1] = opinionOptions.get(i1).getText();
        }
        return labels;
    }

    private View getGraphLayout() {
        RelativeLayout container = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams layParams;
        if (DisplayUtil.getOrientation(this.getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the graph takes half the layout width, leaving the other half for the
            // legend.
            layParams = new RelativeLayout.LayoutParams(BKActivityLayout.getLayoutWidth(true, this.getContext()) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Keeps the graph above the legend, whose id is set in getLegendsGridLayout. This matters
        // in portrait, where both share one RelativeLayout.
        layParams.addRule(RelativeLayout.ABOVE, R.id.OPINION_LEGEND_VIEW);
        container.setLayoutParams(layParams);

        RelativeLayout graphLayout = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams graphParams;
        if (DisplayUtil.getOrientation(this.getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape graph width is the area height divided by 1.3; for example, a height of
            // 650 gives 500.
            graphParams = new RelativeLayout.LayoutParams((int) (computeHeight(this.getContext()) / 1.3), ViewGroup.LayoutParams.WRAP_CONTENT);
            graphParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if ((DisplayUtil.getOrientation(this.getContext()) == Configuration.ORIENTATION_PORTRAIT) && this.poll.isCompact()) {
            // In compact portrait, computeHeight returns the layout width, so the graph is a third
            // of it; for example, 900 gives 300.
            graphParams = new RelativeLayout.LayoutParams(computeHeight(this.getContext()) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            graphParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            graphParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        graphLayout.setLayoutParams(graphParams);

        // Only an exact match with the bar value picks bars; every other value creates the pie
        // view. barView or pieView stays null accordingly.
        if (this.graphType == OpinionGraphType.OPINION_GRAPH_BAR.getValue()) {
            barView = new BKOpinionPollBarView(getContext(), BKActivityTypes.ACTIVITY_OPINION_POLL);
            barView.setLabelsVisibilty(true);
            graphLayout.addView(barView);
        } else {
            pieView = new BKOpinionPollPieView(getContext());
            pieView.setLabelsVisibilty(true);
            graphLayout.addView(pieView);
        }
        container.addView(graphLayout);
        return container;
    }

    /**
     * The legend is a single-column grid holding the id that the graph's ABOVE rule refers to. It
     * is disabled, so its rows do not take touches or selection.
     */
    private View getLegendsGridLayout() {
        RelativeLayout legendsLayout = new RelativeLayout(this.getContext());
        legendGrid = new GridView(this.getContext());
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams;
        if (DisplayUtil.getOrientation(this.getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new RelativeLayout.LayoutParams(BKActivityLayout.getLayoutWidth(true, this.getContext()) / 2, ViewGroup.LayoutParams.MATCH_PARENT);
            gridParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gridParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        legendsLayout.setId(R.id.OPINION_LEGEND_VIEW);
        // Margins are raw pixels, not density-scaled.
        layoutParams.setMargins(20, 0, 20, 0);
        legendsLayout.setGravity(Gravity.CENTER);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        legendsLayout.setLayoutParams(layoutParams);

        legendGrid.setNumColumns(1);
        legendGrid.setHorizontalSpacing(0);
        legendGrid.setLayoutParams(gridParams);
        legendGrid.setScrollbarFadingEnabled(false);
        legendGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        legendGrid.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        legendGrid.setEnabled(false);
        legendsLayout.addView(legendGrid);

        return legendsLayout;
    }

    private View createPortraitLayout() {
        RelativeLayout container = new RelativeLayout(this.getContext());
        container.setContentDescription("chartView");
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The legend is added first and pinned to the bottom, then the graph is laid out above it.
        container.addView(getLegendsGridLayout());
        container.addView(getGraphLayout());
        return container;
    }

    /**
     * Both branches read the same count, so selIndex does not change the result. The array holds
     * raw vote counts, one per option.
     */
    private int[] getVotes(int selIndex) {
        ArrayList<OpinionOption> opinionOptions = this.poll.getOptions();
        int len = opinionOptions.size();
        int[] percentages = new int[len];
        for (int i = 0; i < len; i++) {
            if (i == selIndex) {
                percentages[i] = opinionOptions.get(i).getCount();
            } else {
                percentages[i] = opinionOptions.get(i).getCount();
            }
        }
        return percentages;
    }

    /**
     * Bar charts get one empty string per option. Pie charts get the first len letters from the
     * labels field.
     */
    private String[] makeLegendTexts(int len) {
        String[] labels = new String[len];
        if (this.graphType == OpinionGraphType.OPINION_GRAPH_BAR.getValue()) {
            int i;
            for (i = 0; i < len; i++) {
                labels[i] = "";
            }
        } else {
            System.arraycopy(this.labels, 0, labels, 0, len);
        }
        return labels;
    }

    /**
     * Call only after construction, because it needs the chart view and legend grid built by the
     * constructor. It uses the same graphType test as getGraphLayout, so it always touches the
     * view that exists.
     */
    public void animateViewAndSetData(int selIndex) {
        BKUtilLogger.showDebugLog("bk_test", " OP animateViewAndSetData");
        int[] votes = getVotes(selIndex);
        String[] labels = getGraphLabels();
        String[] legendsTextArr = makeLegendTexts(labels.length);
        // Default colours stay in use unless a customised list with at least four entries is
        // supplied.
        int[] colors = OpinionResult.defaultColors;
        List<Integer> customizedColorList = new ArrayList<>();
        List<Integer> customizedColorList2 = new ArrayList<>();

        if (this.graphType != OpinionGraphType.OPINION_GRAPH_BAR.getValue()) {
            if (BKEngine.getInstance().uiPrefComponents != null) {
                BKEngine.getInstance().uiPrefComponents.setPreferencesForGraphColor(BKUIPrefComponents.BKGraphType
                        .BKACTIVITY_PIE_GRAPH, customizedColorList2, BKActivityTypes.ACTIVITY_OPINION_POLL);
            } else {
                BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : pie graph");
            }
            // Fewer than four customised colours are all discarded. For example, three supplied
            // colours still leave the defaults in place.
            if (customizedColorList2.size() >= 4) {
                colors = ActivityKeyBuilder.toIntArray(customizedColorList2);
            } else {
                BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : pie graph - should " +
                        "provide minimum " +
                        "four colors");
            }
            ArrayList<OpinionOption> opinionOptions = this.poll.getOptions();
            // Only the first option flagged as highlighted is passed on; the loop stops there.
            for (int i=0; i < opinionOptions.size(); i++) {
                OpinionOption opinionOption = opinionOptions.get(i);
                if (opinionOption.highlighted) {
                        pieView.setOpinionPollHighlightIndex(i);
                    break;
                }
            }
            // Slice labels are percentages of the total vote; the legend shows the option texts
            // beside the same colours.
            pieView.setData(votes, formatPercentLabels(labels, votes, true), colors, null);
            this.legendGrid.setAdapter(new OpinionLegendAdapter(this.getContext(), colors, labels));
            pieView.animator.animate(1000, 1000);
        } else {
            if (BKEngine.getInstance().uiPrefComponents != null) {
                BKEngine.getInstance().uiPrefComponents.setPreferencesForGraphColor(BKUIPrefComponents.BKGraphType
                        .BKACTIVITY_BAR_GRAPH, customizedColorList, BKActivityTypes.ACTIVITY_OPINION_POLL);
            } else {
                BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : bar graph");
            }
            if (customizedColorList.size() >= 4) {
                colors = ActivityKeyBuilder.toIntArray(customizedColorList);
            } else {
                BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : bar graph - should provide" +
                        " minimum four colors");
            }
            // Bars get empty legend texts, so they carry no letters, while the legend grid still
            // shows the option texts.
            barView.setDataToBarView(votes, legendsTextArr, colors);
            this.legendGrid.setAdapter(new OpinionLegendAdapter(this.getContext(), colors, labels));
            barView.animator.animate(1000);
        }
    }

    /**
     * Data and labels are expected to have the same length; the one caller builds both from the
     * poll's options. Null or empty data gives a single empty label.
     */
    private String[] formatPercentLabels(String[] labels, int[] data, boolean chartFlag) {
        if (data == null || data.length == 0) {
            String[] labelStrArr = new String[1];
            labelStrArr[0] = "";
            return labelStrArr;
        }
        // Each entry's percentage is formatted against the sum of all entries.
        int total = ChartMath.getTotal(data);
        String[] percentageLabels = new String[labels.length];
        for (int i = 0; i < data.length; i++) {
            String str = ChartMath.formatPercent(data[i], total);
            if (chartFlag) {
                try {
                    // A label whose formatted text parses as the integer 0 is left blank, so empty
                    // slices show no text. Text that does not parse as an integer lands in the
                    // catch and still gets "%".
                    int x = Integer.parseInt(str);
                    if (x == 0) {
                        percentageLabels[i] = "";
                    } else {
                        percentageLabels[i] = str + "%";
                    }
                } catch (Exception e) {
                    percentageLabels[i] = str + "%";
                }
            } else {
                // The non-chart form prefixes the option text, as in "label (pct%)"; the only
                // caller passes true, so this branch is not reached from here.
                percentageLabels[i] = labels[i] + " (" + str + "%)";
            }
        }
        return percentageLabels;
    }
}
