/*
 * Callbacks that a gesture detector invokes with drag offsets, fling start point and velocities,
 * and scale factor with focus point.
 */
package net.weltaren.stickers.utilities.helper.crop.photoview.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
