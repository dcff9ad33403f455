/*
 * A ViewPager whose paging can be switched off at runtime through setPagingEnabled. While the flag
 * is false, touch, intercept and pre-IME key events are refused without reaching the ViewPager
 * logic. While it is true, they pass through unchanged.
 */
package net.weltaren.stickers.utilities.helper.curl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean isPagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuit evaluation means the superclass never sees the event while paging is
        // disabled. An IllegalArgumentException thrown by the superclass is logged and the event
        // reported as unhandled.
        try {
            return this.isPagingEnabled && super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.isPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setPagingEnabled(boolean b) {
        this.isPagingEnabled = b;
    }


    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return this.isPagingEnabled && super.onKeyPreIme(keyCode, event);
    }
}
