/* Stand-in for the DiscreteScrollView library (com.yarolegovich:discrete-scrollview, not served by Maven Central): only the members this app calls. */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Scales items by their distance from the centre: the centred item is drawn at full size (1.0),
 * items one or more item sizes away at the minimum scale, and items in between linearly in
 * between. Scaling is around the view's own pivot (its centre unless changed).
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private static final float MAX_SCALE = 1.0f;

    private final float minScale;

    private ScaleTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformItem(View item, float position) {
        float closeness = 1.0f - Math.min(Math.abs(position), 1.0f);
        float scale = minScale + (MAX_SCALE - minScale) * closeness;
        // The pivot is left as it is; the library's transformer sets it on every call, to the
        // item's centre by default.
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    /** Builds a {@link ScaleTransformer}. */
    public static class Builder {

        private float minScale = 0.8f;

        public Builder() {
        }

        /** The scale of items one or more item sizes away from the centre (default 0.8). */
        public Builder setMinScale(float scale) {
            this.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(minScale);
        }
    }
}
