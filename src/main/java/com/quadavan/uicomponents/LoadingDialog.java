/*
 * Builds its whole layout in code: a black full-screen column holding a spinner and a hidden
 * message line, inside a window with no title and a transparent background. Back presses and
 * outside touches cannot close it, so it stays up until the code that showed it dismisses it.
 * setMessage can be called at any time after construction to show text and change the background
 * colour.
 */
package com.quadavan.uicomponents;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadavan.utils.ValidationUtils;

/**
 * A non-cancelable full-screen dialog with a spinner and an optional message, shown while an SDK
 * web screen loads or waits for the server.
 */
public class LoadingDialog extends Dialog {

    private final LinearLayout content;
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView below, because window
        // features cannot be requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.BLACK);

        ProgressBar spinner = new ProgressBar(context);
        content.addView(spinner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        // 16dp turned into pixels for this screen: at density 2.0 the padding is 32px on every
        // side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        // Hidden until setMessage receives non-empty text, so with no message only the spinner is
        // centred.
        messageView.setVisibility(TextView.GONE);
        content.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame, so only the
            // content's colour shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window size is set after setContentView and is what lets the black content fill
            // the whole screen instead of dialog width.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Shows the message under the spinner (none when empty) on the given "#RRGGBB" background;
     * a colour that is not a hex colour keeps the current background.
     */
    public void setMessage(String message, String backgroundColor) {
        messageView.setText(message);
        // TextUtils.isEmpty treats null the same as "", so both hide the message line again after
        // earlier text was shown.
        messageView.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
        // A colour that fails the check leaves whatever background was set last, black at first.
        if (ValidationUtils.isValidHexColor(backgroundColor)) {
            content.setBackgroundColor(Color.parseColor(backgroundColor));
        }
    }
}
