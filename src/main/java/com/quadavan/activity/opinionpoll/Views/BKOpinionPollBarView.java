package com.quadavan.activity.opinionpoll.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.activity.opinionpoll.charting.ChartAnimator;
import com.quadavan.activitymanager.BKActivityTypes;

/**
 * A bar chart of result counts: one bar per value, coloured in turn from the given colours, with
 * its count above it and, when labels are visible, its label below. Bars are scaled to the
 * largest value and grow in with {@link #animator}. Axis colours come from the UI preferences of
 * the activity type.
 */
public class BKOpinionPollBarView extends View {

    /**
     * Grows the bars in; start it after setting the data.
     */
    public final ChartAnimator animator;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;

    private int[] values = new int[0];
    private String[] labels = new String[0];
    private int[] colors = {Color.GRAY};
    private boolean labelsVisible;

    public BKOpinionPollBarView(Context context, BKActivityTypes activityType) {
        super(context);
        animator = new ChartAnimator(this);
        density = context.getResources().getDisplayMetrics().density;
        axisPaint.setStrokeWidth(2 * density);
        axisPaint.setColor(preferredColor(activityType, BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_XAXIS_COLOR,
                Color.parseColor("#B1B1B1")));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(12 * density);
        valuePaint.setColor(preferredColor(activityType,
                BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_YAXIS_TEXT_COLOR_COLOR, Color.DKGRAY));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * density);
        labelPaint.setColor(preferredColor(activityType,
                BKUIPrefComponents.BKActivityColorTypes.BKACTIVITY_XAXIS_TEXT_COLOR_COLOR, Color.DKGRAY));
    }

    private static int preferredColor(BKActivityTypes activityType, BKUIPrefComponents.BKActivityColorTypes colorType,
                                      int defaultColor) {
        if (BKEngine.getInstance().uiPrefComponents == null) {
            return defaultColor;
        }
        BKUIPrefComponents.BKBGColors color = new BKUIPrefComponents.BKBGColors();
        color.setColor(defaultColor);
        BKEngine.getInstance().uiPrefComponents.setPreferencesForUIColor(color, activityType, colorType);
        return color.getColor();
    }

    public void setLabelsVisibilty(boolean visible) {
        this.labelsVisible = visible;
        invalidate();
    }

    /**
     * @param values the bars' counts
     * @param labels a label per bar; empty labels draw nothing
     * @param colors the bar colours, used in turn
     */
    public void setDataToBarView(int[] values, String[] labels, int[] colors) {
        this.values = values;
        this.labels = labels;
        this.colors = colors.length > 0 ? colors : new int[]{Color.GRAY};
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * 0.6f);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (mode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float labelSpace = labelsVisible ? labelPaint.getTextSize() * 1.8f : 0f;
        float valueSpace = valuePaint.getTextSize() * 1.6f;
        float left = getPaddingLeft() + 4 * density;
        float right = getWidth() - getPaddingRight() - 4 * density;
        float baseline = getHeight() - getPaddingBottom() - labelSpace;
        float top = getPaddingTop() + valueSpace;

        canvas.drawLine(left, baseline, right, baseline, axisPaint);
        canvas.drawLine(left, baseline, left, getPaddingTop(), axisPaint);
        if (values.length == 0) {
            return;
        }
        int max = 0;
        for (int value : values) {
            max = Math.max(max, value);
        }
        float slot = (right - left) / values.length;
        float barWidth = slot * 0.6f;
        float phase = animator.getPhaseY();
        for (int i = 0; i < values.length; i++) {
            float centre = left + slot * i + slot / 2f;
            float barHeight = max == 0 ? 0f : (baseline - top) * values[i] / max * phase;
            bar.set(centre - barWidth / 2f, baseline - barHeight, centre + barWidth / 2f, baseline);
            barPaint.setColor(colors[i % colors.length]);
            canvas.drawRect(bar, barPaint);
            canvas.drawText(String.valueOf(Math.round(values[i] * phase)), centre, bar.top - valuePaint.getTextSize() * 0.4f,
                    valuePaint);
            if (labelsVisible && i < labels.length && !TextUtils.isEmpty(labels[i])) {
                String label = TextUtils.ellipsize(labels[i], new android.text.TextPaint(labelPaint), slot,
                        TextUtils.TruncateAt.END).toString();
                canvas.drawText(label, centre, baseline + labelPaint.getTextSize() * 1.3f, labelPaint);
            }
        }
    }
}
