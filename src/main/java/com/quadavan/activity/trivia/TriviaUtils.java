package com.quadavan.activity.trivia;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Helpers of the trivia and survey screens: dp to pixel conversion and image loading.
 */
public final class TriviaUtils {

    private TriviaUtils() {
    }

    /**
     * The pixels of dp density-independent pixels on this screen.
     */
    public static float dpToPx(int dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPixels(int dp, Context context) {
        return dpToPx(dp, context);
    }

    public static float toPixels(int dp, Context context) {
        return dpToPx(dp, context);
    }

    /**
     * Loads the image at the URL (http(s) or a file:// path) into the view.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(Uri.parse(url)).into(imageView);
    }
}
