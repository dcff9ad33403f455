/*
 * Starts any animated drawable the moment it is set on the view and stops it again when the view
 * is detached, so a GIF background does not keep animating after the view leaves the window.
 */
package com.quadavan.uicomponents;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for in-app message backgrounds that may be animated GIFs: an animated drawable set
 * on it (such as the one Glide decodes from a GIF) starts playing at once and stops when the view
 * leaves the window.
 */
public class BkGifView extends AppCompatImageView {

    public BkGifView(Context context) {
        super(context);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The drawable is set first so it is already attached to this view when it starts; null
        // and plain bitmaps fail the check below and are only displayed.
        super.setImageDrawable(drawable);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        // The animation is stopped before the detach completes, while getDrawable still returns
        // the drawable that was set.
        super.onDetachedFromWindow();
    }
}
