package com.quadavan.custom.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The Open Sans typefaces of the SDK's screens, read once from the app's assets ("fonts/...") and
 * shared by every view. A font missing from the assets leaves the view on the default typeface.
 */
final class FontCache {

    static final String REGULAR = "fonts/OpenSans-Regular.ttf";
    static final String SEMI_BOLD = "fonts/OpenSans-SemiBold.ttf";

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontCache() {
    }

    static synchronized Typeface get(Context context, String assetPath) {
        if (!CACHE.containsKey(assetPath)) {
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                typeface = null;
            }
            CACHE.put(assetPath, typeface);
        }
        return CACHE.get(assetPath);
    }

    static void apply(android.widget.TextView view, String assetPath) {
        Typeface typeface = get(view.getContext(), assetPath);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
