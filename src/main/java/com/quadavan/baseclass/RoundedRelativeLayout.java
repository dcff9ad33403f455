/*
 * Clips everything the layout draws, its background and its children, to a rounded rectangle. The
 * radius is fixed in pixels when the view is built, the clip path is rebuilt on every size change,
 * and draw applies that path around the normal drawing.
 */
package com.quadavan.baseclass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * Relative layout whose background and children are clipped to a rectangle with rounded corners:
 * the card of the SDK's dialog-style screens and their thank-you views.
 */
public class RoundedRelativeLayout extends RelativeLayout {

    private static final float CORNER_RADIUS_DP = 10f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundedRelativeLayout(Context context) {
        super(context);
        // Converts 10 dp to pixels once, so on a screen density of 2.0 the corners get a 20 px
        // radius.
        radius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        // A ViewGroup may skip its own draw pass; turning drawing on makes sure the clipping draw
        // override runs.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // Restoring to the saved count removes the clip afterwards, so it does not carry over to
        // later drawing on the same canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
