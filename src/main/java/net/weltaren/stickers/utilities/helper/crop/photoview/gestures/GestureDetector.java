/*
 * Contract for a touch-gesture detector that reports to an OnGestureListener and exposes whether
 * scaling is in progress.
 */
package net.weltaren.stickers.utilities.helper.crop.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean isScaling();

    boolean onTouchEvent(MotionEvent ev);

    void setOnGestureListener(OnGestureListener listener);
}
