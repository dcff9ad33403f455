/*
 * Forwards the vertical part of the scrolls a GestureDetector sees to one ScrollCallback. It
 * claims each down event so that later moves reach onScroll. The callback can be set or replaced
 * at any time, and while none is set, scrolls are left unhandled.
 */
package com.quadavan.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A gesture listener that reports scrolls to a ScrollCallback.
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    public interface ScrollCallback {
        /**
         * @param dy the vertical distance scrolled since the last report, positive upwards
         */
        void onScroll(float dy);
    }

    private ScrollCallback scrollCallback;

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event is what lets the detector report the scroll that follows.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (scrollCallback != null) {
            // GestureDetector computes distanceY as the previous y minus the current y, so a
            // finger moving up by 10 pixels gives 10.
            scrollCallback.onScroll(distanceY);
            return true;
        }
        // Without a callback, returning false leaves the scroll unconsumed.
        return false;
    }
}
