/*
 * Works out the screen's text sizes and spacings from the device's display metrics and screen-size
 * class, both read once in the constructor. Text sizes multiply a base sp value by textScale.
 * Spacings convert dp to pixels with px, rounding to the nearest pixel. The three offset getters
 * return plain dp numbers that the caller must still scale.
 */
package com.quadavan.activity.survey;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The text sizes and spacings of the activity screens for the device they run on. Text sizes are
 * in sp, for TextView.setTextSize, and a fifth larger on tablets; spacings are in pixels, except
 * the three offsets that the rows scale by the density themselves ({@link #getBaseSize()},
 * {@link #getCheckBoxOffset()} and {@link #getCheckBoxSpacing()}, in dp).
 */
public class SurveyDimensions {

    private final DisplayMetrics metrics;
    private final float textScale;

    public SurveyDimensions(Context context) {
        this.metrics = context.getResources().getDisplayMetrics();
        boolean tablet = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // The tablet check uses >= LARGE, so both large and xlarge screens count. For example, the
        // title becomes 18 × 1.2 = 21.6 sp.
        this.textScale = tablet ? 1.2f : 1f;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 5 dp at density 1.5
     * gives 7.5 + 0.5 = 8.0, so 8 px.
     */
    private int px(float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }

    // Text sizes, in sp

    public float getTitleTextSize() {
        return 18 * textScale;
    }

    public float getTextSize() {
        return 16 * textScale;
    }

    public float getQuestionTextSize() {
        return 16 * textScale;
    }

    public float getBodyTextSize() {
        return 15 * textScale;
    }

    public float getButtonTextSize() {
        return 16 * textScale;
    }

    public float getOptionTextSize() {
        return 14 * textScale;
    }

    public float getCheckBoxTextSize() {
        return 14 * textScale;
    }

    public float getSmallTextSize() {
        return 13 * textScale;
    }

    public float getEditTextSize() {
        // Shares the small text size, so changing getSmallTextSize also resizes edit fields.
        return getSmallTextSize();
    }

    // Spacings, in pixels

    /**
     * The padding of the rows and of rounded layouts.
     */
    public static int getPadding(Context context) {
        // Static form for callers without an instance. It uses the same rounding as px, so it
        // always matches getPadding().
        return (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getPadding() {
        return px(8);
    }

    /**
     * The gap between the buttons of a rounded bottom bar.
     */
    public int getSpacing() {
        return px(8);
    }

    public int getSmallPadding() {
        return px(4);
    }

    public int getDefaultPadding() {
        return px(8);
    }

    public int getQuestionPadding() {
        return px(8);
    }

    public int getRowPadding() {
        return px(6);
    }

    public int getOptionPadding() {
        return px(6);
    }

    public int getOptionMargin() {
        return px(5);
    }

    public int getSmallMargin() {
        return px(5);
    }

    /**
     * The side padding of the option lists on large screens.
     */
    public int getHorizontalPadding() {
        // At density 2.0 this is 80 px on each side.
        return px(40);
    }

    public int getListPadding() {
        return getHorizontalPadding();
    }

    public int getEditTextHeight() {
        return px(80);
    }

    public int getEditTextMarginTop() {
        return px(8);
    }

    public int getEditTextTopMargin() {
        return getEditTextMarginTop();
    }

    public int getEditTextMargin() {
        return getEditTextMarginTop();
    }

    // Offsets in dp, scaled by the caller

    public int getBaseSize() {
        // Not converted: callers get 20, not pixels, and must multiply by the density themselves.
        return 20;
    }

    public int getCheckBoxOffset() {
        return 20;
    }

    public int getCheckBoxSpacing() {
        return 20;
    }

    // Screen

    public int getScreenWidth() {
        // Width in pixels, taken from the metrics object read at construction.
        return metrics.widthPixels;
    }

    /**
     * How far the finished screen slides out to the right: the screen width.
     */
    public int getExitOffset() {
        // Equal to the full width, so a screen moved by this offset ends entirely off screen.
        return metrics.widthPixels;
    }
}
