/* Stand-in for the EasyFlipView library (com.wajahatkarim3.easyflipview, not served by Maven Central): only the members this app calls. */
package com.wajahatkarim3.easyflipview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A {@link FrameLayout} with two sides, each one child view, that turns around its vertical axis
 * to show the other side.
 *
 * <p>Child order, as in the original library's XML convention: the <b>first</b> child is the
 * <b>back</b> side and the <b>last</b> child is the <b>front</b> side. The front side is shown
 * first; the back side starts {@link View#GONE}. With a single child, that child is the front and
 * the back side is empty.
 *
 * <p>{@link #flipTheView()} rotates the view by 90 degrees, swaps which child is visible, rotates
 * the rest of the way and then tells the {@link OnFlipAnimationListener}.
 */
public class EasyFlipView extends FrameLayout {

    /** Which side is showing. */
    public enum FlipState {
        FRONT_SIDE,
        BACK_SIDE
    }

    /** Told when a flip has finished. */
    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    /** Total flip time in milliseconds (both halves). */
    private static final int FLIP_DURATION_MS = 400;

    private OnFlipAnimationListener onFlipListener;
    private FlipState currentFlipState = FlipState.FRONT_SIDE;
    private boolean flipping;

    public EasyFlipView(Context context) {
        super(context);
        init();
    }

    /**
     * The attributes are never read, whereas the library takes flip duration, flip type and
     * flip-on-touch from XML; so this view never flips on a tap, which the library does by
     * default, and every flip takes 400 ms.
     */
    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EasyFlipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A far camera keeps the rotation from looking distorted on large screens.
        float density = getResources().getDisplayMetrics().density;
        setCameraDistance(8000 * density);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Any number of children is accepted; the library throws an IllegalStateException once
        // more than two are added.
        updateSideVisibility();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        updateSideVisibility();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateSideVisibility();
    }

    /** The front side: the last child, or null when there are no children. */
    private View frontView() {
        int count = getChildCount();
        return count == 0 ? null : getChildAt(count - 1);
    }

    /** The back side: the first child, when there are at least two children. */
    private View backView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    /** Shows the child of the current side and hides the other one. */
    private void updateSideVisibility() {
        View front = frontView();
        View back = backView();
        boolean frontShowing = currentFlipState == FlipState.FRONT_SIDE;
        if (front != null) {
            front.setVisibility(frontShowing ? VISIBLE : GONE);
        }
        if (back != null) {
            back.setVisibility(frontShowing ? GONE : VISIBLE);
        }
    }

    /**
     * Flips to the other side with an animation, then calls the flip listener with the side now
     * showing. A call while a flip is still running is ignored.
     */
    public void flipTheView() {
        if (flipping) {
            return;
        }
        flipping = true;
        final long halfDuration = FLIP_DURATION_MS / 2;
        animate().cancel();
        setRotationY(0f);
        animate()
                .rotationY(90f)
                .setDuration(halfDuration)
                .setStartDelay(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animate().setListener(null);
                        currentFlipState = currentFlipState == FlipState.FRONT_SIDE
                                ? FlipState.BACK_SIDE
                                : FlipState.FRONT_SIDE;
                        updateSideVisibility();
                        setRotationY(-90f);
                        animate()
                                .rotationY(0f)
                                .setDuration(halfDuration)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        animate().setListener(null);
                                        setRotationY(0f);
                                        flipping = false;
                                        OnFlipAnimationListener listener = onFlipListener;
                                        if (listener != null) {
                                            listener.onViewFlipCompleted(EasyFlipView.this,
                                                    currentFlipState);
                                        }
                                    }
                                })
                                .start();
                    }
                })
                .start();
    }

    public OnFlipAnimationListener getOnFlipListener() {
        return onFlipListener;
    }

    public void setOnFlipListener(OnFlipAnimationListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // An animation cut short by detaching must not leave the view stuck in "flipping".
        if (flipping) {
            animate().setListener(null);
            animate().cancel();
            setRotationY(0f);
            flipping = false;
        }
    }
}
