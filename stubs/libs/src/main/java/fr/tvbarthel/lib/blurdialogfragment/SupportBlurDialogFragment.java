/* Stand-in for the BlurDialogFragment library (fr.tvbarthel.lib:blurdialogfragment, not served by Maven Central): only the members this app calls. */
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * A {@link DialogFragment} whose window dims and, where the platform can do it cheaply, blurs
 * what lies behind it.
 *
 * <p>The original library blurs a down-scaled screenshot of the activity. This stand-in does not
 * render any bitmap. Instead, when the dialog starts:
 * <ul>
 *   <li>{@link #isDimmingEnable()} decides whether the window dims what is behind it;</li>
 *   <li>on Android 12 (API 31) and later, the window asks the system compositor to blur what is
 *   behind it, with a radius of {@link #getBlurRadius()} times {@link #getDownScaleFactor()}
 *   pixels (the blur the original produced on the down-scaled copy, measured on the full-size
 *   screen). On older versions no blur is drawn.</li>
 * </ul>
 * Subclasses override the protected getters to tune this and call {@code super} in the usual
 * {@link DialogFragment} life-cycle methods.
 */
public abstract class SupportBlurDialogFragment extends DialogFragment {

    private static final String TAG = "SupportBlurDialogFrag";

    /** How much the window darkens the content behind it when dimming is enabled. */
    private static final float DIM_AMOUNT = 0.5f;

    /** Default blur radius, in pixels of the down-scaled picture. */
    private static final int DEFAULT_BLUR_RADIUS = 8;

    /** Default factor by which the original library shrinks the picture before blurring. */
    private static final float DEFAULT_DOWN_SCALE_FACTOR = 4.0f;

    public SupportBlurDialogFragment() {
        super();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowEffects();
    }

    /** Applies the dimming and blur settings to the dialog window, if there is one. */
    private void applyWindowEffects() {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }

        // With dimming on, the amount is forced to DIM_AMOUNT. The library only clears
        // FLAG_DIM_BEHIND when dimming is off and otherwise keeps the window's own dim amount.
        // Unlike the library, no default fade animation is given to a window that has none.
        if (isDimmingEnable()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(DIM_AMOUNT);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        int radius = getBlurRadius();
        float downScale = getDownScaleFactor();
        if (downScale < 1.0f) {
            downScale = 1.0f;
        }
        int effectiveRadius = Math.max(0, Math.round(radius * downScale));
        // The blur belongs to the dialog window and goes away with it. The library instead adds a
        // blurred view to the activity and fades it out when the dialog is dismissed.
        if (Build.VERSION.SDK_INT >= 31 && effectiveRadius > 0) {
            // Compositor blur of everything behind the dialog window (Android 12+).
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.setBlurBehindRadius(effectiveRadius);
            window.setAttributes(attributes);
        }

        if (isDebugEnable()) {
            Log.d(TAG, "radius=" + radius + ", downScaleFactor=" + getDownScaleFactor()
                    + ", dimming=" + isDimmingEnable() + ", effective blur px=" + effectiveRadius
                    + ", actionBarBlurred=" + isActionBarBlurred()
                    + ", renderScript=" + isRenderScriptEnable());
        }
    }

    /** Blur radius in pixels of the down-scaled picture. */
    protected int getBlurRadius() {
        return DEFAULT_BLUR_RADIUS;
    }

    /** Factor by which the picture is down-scaled before blurring; values below 1 count as 1. */
    protected float getDownScaleFactor() {
        return DEFAULT_DOWN_SCALE_FACTOR;
    }

    /** Whether the window dims the content behind it. */
    protected boolean isDimmingEnable() {
        return false;
    }

    /**
     * Whether the action bar is blurred too. The window-level blur used here always covers the
     * whole screen behind the dialog, so this only shows up in the debug log.
     */
    protected boolean isActionBarBlurred() {
        return false;
    }

    /** Whether RenderScript would be used for the blur; no bitmap blur is done here. */
    protected boolean isRenderScriptEnable() {
        return false;
    }

    /** Whether the blur settings are logged when the dialog starts. */
    protected boolean isDebugEnable() {
        return false;
    }
}
