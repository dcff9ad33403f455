/*
 * Sets a TextView's text, and parses it as HTML only when it contains something shaped like a tag.
 */
package com.quadavan.utils;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Puts payload text into text views.
 */
public final class TextFormatUtils {

    /**
     * A '<' must be followed by a letter or '/', so "a < b" and "x<3" stay plain text while "<b>"
     * or "</p>" switch to HTML.
     */
    private static final Pattern HTML_TAG = Pattern.compile("<[a-zA-Z/][^>]*>");

    private TextFormatUtils() {
    }

    /**
     * Text with HTML tags is shown formatted; plain text as it is; null as empty.
     */
    @SuppressWarnings("deprecation")
    public static void applyText(TextView textView, String text) {
        if (text == null) {
            textView.setText("");
        } else if (HTML_TAG.matcher(text).find()) {
            // The overload with flags needs API 24 (N); older versions use the deprecated
            // one-argument form, which the annotation above covers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                textView.setText(Html.fromHtml(text));
            }
        } else {
            textView.setText(text);
        }
    }
}
