/*
 * Extends ViewPager with an optional vertical look, a fixed animation choice for
 * setCurrentItem(int), and a switch that turns off swiping by refusing touch events.
 */
package com.quadavan.uicomponents;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the survey and trivia questions. It pages horizontally, or vertically when asked
 * (each page then slides in from below), and lets the user swipe only while paging is enabled, so
 * the screens can move between questions through their buttons alone.
 */
public class BKUIViewPager extends ViewPager {

    private final boolean smoothScroll;
    private boolean pagingEnabled = true;

    /**
     * @param vertical     pages slide vertically instead of horizontally
     * @param smoothScroll setCurrentItem(int) animates the move to the new page
     */
    public BKUIViewPager(Context context, boolean vertical, boolean smoothScroll) {
        super(context);
        this.smoothScroll = smoothScroll;
        if (vertical) {
            // Passing true asks the pager to draw its pages from last to first.
            setPageTransformer(true, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Cancels the horizontal slide and moves the page by the same fraction of its
                    // height instead.
                    page.setTranslationX(page.getWidth() * -position);
                    // At position 0.5, half a page to the right, the page is shifted back by half
                    // its width and down by half its height, so it sits half below the current
                    // page.
                    page.setTranslationY(position * page.getHeight());
                }
            });
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public void setCurrentItem(int item) {
        // Every one-argument call uses the constructor's choice; setCurrentItem(int, boolean)
        // still lets a caller choose.
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Refusing to intercept leaves touches to the page's own views, such as its buttons, while
        // paging is off.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
