/*
 * Runs a one-off slide-in animation on a view from a chosen edge, easing it into its laid-out
 * position.
 */
package com.quadavan.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Entry animations for SDK views.
 */
public final class ViewAnimator {

    private ViewAnimator() {
    }

    /**
     * Slides the view in from the given edge, starting one view size away, over durationMillis.
     */
    public static void slideIn(View view, AnimationDirection.Edge edge, int durationMillis) {
        float fromX = 0f;
        float fromY = 0f;
        // The offsets are fractions of the view's own size: -1 on Y starts the view one full
        // height above its final place. A null edge throws NullPointerException at the switch.
        switch (edge) {
            case TOP:
                fromY = -1f;
                break;
            case BOTTOM:
                fromY = 1f;
                break;
            case LEFT:
                fromX = -1f;
                break;
            case RIGHT:
                fromX = 1f;
                break;
        }
        // RELATIVE_TO_SELF makes the start offset scale with the view, so a 300-pixel-tall view
        // sliding in from BOTTOM starts 300 pixels lower.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(durationMillis);
        animation.setInterpolator(new DecelerateInterpolator());
        // A TranslateAnimation moves only the drawing, not the layout, and since it ends at offset
        // 0 the view is left in place.
        view.startAnimation(animation);
    }
}
