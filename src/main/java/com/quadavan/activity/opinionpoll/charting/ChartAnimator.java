package com.quadavan.activity.opinionpoll.charting;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Grows a chart in: the chart draws its values scaled by phase Y (bar heights, slice sweeps) and
 * phase X (the pie's turn), which an animation runs from 0 to 1 while the chart redraws.
 */
public class ChartAnimator {

    private final View chart;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public ChartAnimator(View chart) {
        this.chart = chart;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    /**
     * Grows the values over the duration, in milliseconds.
     */
    public void animate(int durationMillis) {
        animateY(durationMillis);
    }

    public void animate(int durationMillisX, int durationMillisY) {
        animateXY(durationMillisX, durationMillisY);
    }

    public void animateY(int durationMillis) {
        phaseY = 0f;
        start(durationMillis, false);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        phaseX = 0f;
        phaseY = 0f;
        start(durationMillisX, true);
        start(durationMillisY, false);
    }

    private void start(int durationMillis, final boolean xPhase) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (xPhase) {
                    phaseX = value;
                } else {
                    phaseY = value;
                }
                chart.postInvalidate();
            }
        });
        animator.start();
    }
}
