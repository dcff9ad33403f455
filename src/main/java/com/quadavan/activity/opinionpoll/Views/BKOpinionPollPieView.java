package com.quadavan.activity.opinionpoll.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.quadavan.activity.opinionpoll.charting.ChartAnimator;

/**
 * A pie chart of result counts: one slice per value, coloured in turn from the given colours,
 * with its label inside when labels are visible. The highlighted slice (the user's own answer)
 * is pulled out from the centre. Slices sweep and turn in with {@link #animator}.
 */
public class BKOpinionPollPieView extends View {

    /**
     * Sweeps the slices in; start it after setting the data.
     */
    public final ChartAnimator animator;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;

    private int[] values = new int[0];
    private String[] labels = new String[0];
    private int[] colors = {Color.GRAY};
    private boolean labelsVisible;
    private int highlightIndex = -1;

    public BKOpinionPollPieView(Context context) {
        super(context);
        animator = new ChartAnimator(this);
        density = context.getResources().getDisplayMetrics().density;
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * density);
        labelPaint.setFakeBoldText(true);
    }

    public void setLabelsVisibilty(boolean visible) {
        this.labelsVisible = visible;
        invalidate();
    }

    /**
     * Pulls out the slice at the index; -1 for none.
     */
    public void setOpinionPollHighlightIndex(int index) {
        this.highlightIndex = index;
        invalidate();
    }

    /**
     * @param values    the slices' counts
     * @param labels    a label per slice; empty labels draw nothing
     * @param colors    the slice colours, used in turn
     * @param highlight pulls out the slice whose label is this text or starts with it and "-";
     *                  null keeps the highlighted index as it is
     */
    public void setData(int[] values, String[] labels, int[] colors, String highlight) {
        this.values = values;
        this.labels = labels;
        this.colors = colors.length > 0 ? colors : new int[]{Color.GRAY};
        if (highlight != null) {
            highlightIndex = -1;
            for (int i = 0; i < labels.length; i++) {
                if (labels[i] != null && (labels[i].equals(highlight) || labels[i].startsWith(highlight + "-"))) {
                    highlightIndex = i;
                    break;
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width;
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
        float pull = 8 * density;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * pull;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f;
        int total = 0;
        for (int value : values) {
            total += value;
        }
        if (total == 0) {
            slicePaint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, slicePaint);
            return;
        }
        float angle = -90f + 360f * (1f - animator.getPhaseX());
        for (int i = 0; i < values.length; i++) {
            float sweep = 360f * values[i] / total * animator.getPhaseY();
            double middle = Math.toRadians(angle + sweep / 2f);
            float dx = 0f;
            float dy = 0f;
            if (i == highlightIndex) {
                dx = (float) (Math.cos(middle) * pull);
                dy = (float) (Math.sin(middle) * pull);
            }
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            slicePaint.setColor(colors[i % colors.length]);
            canvas.drawArc(oval, angle, sweep, true, slicePaint);
            if (labelsVisible && i < labels.length && !TextUtils.isEmpty(labels[i]) && sweep > 0f) {
                float lx = cx + dx + (float) (Math.cos(middle) * radius * 0.62f);
                float ly = cy + dy + (float) (Math.sin(middle) * radius * 0.62f) + labelPaint.getTextSize() / 3f;
                canvas.drawText(labels[i], lx, ly, labelPaint);
            }
            angle += sweep;
        }
    }
}
