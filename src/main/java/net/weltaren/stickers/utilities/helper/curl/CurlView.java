/*
 * Overlays a pager and, during a swipe or a programmatic turn, paints a folding page on a Canvas
 * from two bitmaps that it asks the BitmapProvider for and caches by page index. Touch handling
 * tells a tap from a horizontal drag: a tap is replayed to touchTarget, while a drag calls
 * startTurn, sets progress from the finger and hands over to finishTurn on release. startTurn must
 * run before finishTurn, because it fixes isForward, leftIndex and the starting progress that
 * finishTurn animates from. The provider gets CURL_START when a turn begins, then setCurrentIndex
 * and CURL_END when the animation ends, whether or not the page changed.
 */
package net.weltaren.stickers.utilities.helper.curl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.HashSet;
import java.util.Set;

/**
 * Page-turn layer drawn over the album pager with plain Canvas calls. While no page is turning it
 * draws nothing, so the live pages of the pager underneath show through, and a tap is handed on to
 * the touch target (the pager). A horizontal swipe turns the page: the provider renders the page
 * being turned and the page under it as bitmaps, the turned part folds over along a vertical line
 * that follows the finger, and when the turn ends the provider is told to move the pager.
 */
public class CurlView extends View {

    /**
     * Supplies the page bitmaps and follows the page turns.
     */
    public interface BitmapProvider {

        /**
         * CURL_START is sent when a turn begins and CURL_END after its animation ends, including a
         * turn that falls back.
         */
        enum CurlState {
            CURL_START, CURL_END
        }

        /**
         * Called with this view's current size; a null result is not cached and white is drawn in
         * its place.
         */
        Bitmap getBitmap(int width, int height, int index);

        /**
         * Turns never go below index 0, nor to getBitmapCount() or beyond.
         */
        int getBitmapCount();

        /** The page shown once the current turn ends. */
        void setCurrentIndex(int index);

        void updateCurlState(CurlState curlState);
    }

    /** True from the start of a turn until its animation ends. */
    public boolean isCurling = false;

    /**
     * Length in milliseconds of a turn across the full width; finishTurn scales it by the distance
     * left to travel.
     */
    private static final long TURN_DURATION = 400L;

    private BitmapProvider bitmapProvider;
    private View touchTarget;
    /**
     * Changes only through setCurrentIndex or when a completed turn ends, and is the page
     * startTurn turns away from.
     */
    private int currentIndex = 0;

    // pages whose bitmaps must be drawn again before they are used
    private final SparseArray<Bitmap> pageBitmaps = new SparseArray<>();
    /**
     * Read lazily: pageBitmap drops a listed page's cached bitmap the first time that page is
     * asked for, then removes it from the set.
     */
    private final Set<Integer> pagesToRender = new HashSet<>();

    // the turn in progress: the left page is the one being turned over, the right page lies under
    // it; progress goes from 0 (left page flat) to 1 (left page turned away)
    private int leftIndex = -1;
    /**
     * A forward turn from page 3 uses leftIndex 3 and runs progress from 0 to 1; a backward turn
     * from page 3 uses leftIndex 2, so page 2 is laid back over page 3, and runs progress from 1
     * to 0.
     */
    private float progress = 0f;
    private boolean isForward = true;
    /**
     * Non-null only while a release or programmatic turn is animating; finger moves are ignored
     * meanwhile.
     */
    private ValueAnimator turnAnimator;

    private float downX;
    private float downY;
    private boolean isDragging = false;
    /**
     * Copy of the ACTION_DOWN event, kept so a tap can be replayed; null means the gesture can no
     * longer count as a tap.
     */
    private MotionEvent downEvent;
    private final int touchSlop;

    private final Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint backPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadowPaint = new Paint();
    private final Matrix mirrorMatrix = new Matrix();

    public CurlView(Context context) {
        this(context, null);
    }

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // the back of a turned page is the page itself, mirrored and faded
        backPaint.setAlpha(150);
    }

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
        clearBitmaps();
        invalidate();
    }

    /** The view that receives the taps this layer does not use, e.g. a sticker on the page. */
    public void setTouchTarget(View touchTarget) {
        this.touchTarget = touchTarget;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Shows the page at index without a turn. */
    public void setCurrentIndex(int index) {
        // onAnimationEnd derives the new page from currentIndex, so while a turn runs the request
        // is ignored rather than shifting that base.
        if (isCurling) {
            return;
        }
        currentIndex = index;
        if (bitmapProvider != null) {
            // The provider is told so it can move the pager, since this layer draws nothing while
            // no page turns.
            bitmapProvider.setCurrentIndex(index);
        }
        invalidate();
    }

    /** Draws the page at index again the next time it is shown. */
    public void requestRenderPage(int index) {
        // Drops only the cached bitmap; onDraw asks for that page again only during a turn.
        dropBitmap(index);
        invalidate();
    }

    /** Marks the page at index to be drawn again before its next turn. */
    public void addRequestRenderPage(int index) {
        // Unlike requestRenderPage, the cached bitmap stays until pageBitmap next asks for this
        // page.
        pagesToRender.add(index);
    }

    /** Makes index the current page and draws it again. */
    public void requestRenderPageWithUpdate(int index) {
        dropBitmap(index);
        // The bitmap is dropped even when setCurrentIndex then ignores the index because a turn is
        // running.
        setCurrentIndex(index);
    }

    /** Turns to the next page as a swipe would. */
    public void turnToNextPage() {
        // startTurn sets progress to 0, so finishTurn(true) animates across the full width in
        // TURN_DURATION; nothing happens on the last page or while a turn runs.
        if (startTurn(true)) {
            finishTurn(true);
        }
    }

    /** Turns back to the previous page as a swipe would. */
    public void turnToPreviousPage() {
        // A backward turn starts at progress 1 and animates to 0; nothing happens on the first
        // page.
        if (startTurn(false)) {
            finishTurn(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no provider no page can turn, so touches pass to the views underneath.
        if (bitmapProvider == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during an animation is consumed but not recorded, so it can neither drag
                // nor be replayed as a tap.
                if (isCurling) {
                    return true;
                }
                downX = event.getX();
                downY = event.getY();
                isDragging = false;
                recycleDownEvent();
                downEvent = MotionEvent.obtain(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (turnAnimator != null) {
                    return true;
                }
                float dx = event.getX() - downX;
                if (!isDragging) {
                    // The swipe must pass the slop and be more horizontal than vertical; startTurn
                    // returns false at the first or last page, so no drag starts there.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                        // a swipe to the left turns forward, one to the right turns back
                        isDragging = startTurn(dx < 0);
                    }
                    if (!isDragging && (Math.abs(dx) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                        // a move past the slop that turns no page is not a tap
                        recycleDownEvent();
                    }
                }
                if (isDragging) {
                    // Progress follows the share of the width the finger has moved, capped at 1:
                    // on a 1000 px view a 300 px swipe left gives 0.3, and a 300 px swipe right
                    // gives 1 - 0.3 = 0.7. Math.max keeps a zero width from dividing by zero.
                    float moved = Math.min(1f, Math.abs(dx) / Math.max(1, getWidth()));
                    progress = isForward ? moved : 1f - moved;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    // past half way the turn completes, otherwise the page falls back
                    boolean complete = isForward ? progress > 0.5f : progress < 0.5f;
                    finishTurn(complete);
                } else if (!isCurling && downEvent != null) {
                    // Reached only by a gesture that stayed within the slop and began while no
                    // turn was running.
                    handOnTap(event);
                }
                isDragging = false;
                recycleDownEvent();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    // A cancelled drag always animates back to where it started.
                    finishTurn(false);
                }
                isDragging = false;
                recycleDownEvent();
                return true;
            default:
                return true;
        }
    }

    private void handOnTap(MotionEvent up) {
        if (touchTarget == null) {
            return;
        }
        // the tap is given to the target in its own coordinates
        float offsetX = getX() - touchTarget.getX();
        float offsetY = getY() - touchTarget.getY();
        // Copies are offset so that the stored event and the caller's event keep their
        // coordinates; both copies are recycled after dispatch.
        MotionEvent down = MotionEvent.obtain(downEvent);
        MotionEvent upCopy = MotionEvent.obtain(up);
        down.offsetLocation(offsetX, offsetY);
        upCopy.offsetLocation(offsetX, offsetY);
        touchTarget.dispatchTouchEvent(down);
        touchTarget.dispatchTouchEvent(upCopy);
        down.recycle();
        upCopy.recycle();
    }

    private void recycleDownEvent() {
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }

    /**
     * Sets up a turn from the current page; false when there is no page to turn to.
     */
    private boolean startTurn(boolean forward) {
        // A view that is not laid out yet has no size for page bitmaps, so it cannot turn.
        if (isCurling || bitmapProvider == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int count = bitmapProvider.getBitmapCount();
        int target = forward ? currentIndex + 1 : currentIndex - 1;
        if (target < 0 || target >= count) {
            return false;
        }
        isForward = forward;
        // The left page is always the lower index, so in both directions the pair is leftIndex and
        // leftIndex + 1.
        leftIndex = forward ? currentIndex : target;
        progress = forward ? 0f : 1f;
        isCurling = true;
        // Sent before any drawing, so the provider knows a turn has begun before getBitmap is
        // called for it.
        bitmapProvider.updateCurlState(BitmapProvider.CurlState.CURL_START);
        // both pages are drawn fresh for the turn, so they show what the pager shows now
        dropBitmap(leftIndex);
        dropBitmap(leftIndex + 1);
        invalidate();
        return true;
    }

    /**
     * Animates the turn to its end; when complete the page it was turning to becomes current.
     */
    private void finishTurn(final boolean complete) {
        // end is the progress of the goal state: going forward, 1 completes and 0 falls back;
        // going backward, the reverse.
        float end;
        if (isForward) {
            end = complete ? 1f : 0f;
        } else {
            end = complete ? 0f : 1f;
        }
        turnAnimator = ValueAnimator.ofFloat(progress, end);
        // Duration scales with the distance left, with a floor of 20 percent: released at 0.3 and
        // falling back to 0 it takes 400 × 0.3 = 120 ms, and released at 0.95 and going on to 1
        // the floor gives 80 ms.
        turnAnimator.setDuration((long) (TURN_DURATION * Math.max(0.2f, Math.abs(end - progress))));
        turnAnimator.setInterpolator(new DecelerateInterpolator());
        turnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        turnAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared first so finger moves are accepted again once the turn ends.
                turnAnimator = null;
                if (complete) {
                    // Only a completed turn moves the page, but the provider is told the index
                    // either way, so the pager ends on the same page as this view.
                    currentIndex = isForward ? currentIndex + 1 : currentIndex - 1;
                }
                isCurling = false;
                leftIndex = -1;
                if (bitmapProvider != null) {
                    bitmapProvider.setCurrentIndex(currentIndex);
                    bitmapProvider.updateCurlState(BitmapProvider.CurlState.CURL_END);
                }
                invalidate();
            }
        });
        turnAnimator.start();
    }

    private Bitmap pageBitmap(int index) {
        // A page marked by addRequestRenderPage is fetched anew once and then unmarked.
        if (pagesToRender.remove(index)) {
            dropBitmap(index);
        }
        Bitmap bitmap = pageBitmaps.get(index);
        if (bitmap == null && bitmapProvider != null) {
            // Requested at the view's current size; onSizeChanged empties the cache, so cached
            // bitmaps always match that size.
            bitmap = bitmapProvider.getBitmap(getWidth(), getHeight(), index);
            if (bitmap != null) {
                pageBitmaps.put(index, bitmap);
            }
        }
        return bitmap;
    }

    private void dropBitmap(int index) {
        pageBitmaps.remove(index);
    }

    private void clearBitmaps() {
        pageBitmaps.clear();
        pagesToRender.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // bitmaps of the old size no longer fit
        clearBitmaps();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isCurling || leftIndex < 0) {
            // nothing turns: the pager underneath shows the page
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Bitmap leftPage = pageBitmap(leftIndex);
        Bitmap rightPage = pageBitmap(leftIndex + 1);

        // the fold runs from the right edge (progress 0) to the left edge (progress 1); the turned
        // part of the left page lies mirrored on the left of the fold
        float foldX = width * (1f - progress);
        // The flap is limited so its mirror never passes the left edge: at width 1000 and progress
        // 0.3, foldX is 700 and flapWidth 300; at progress 0.7, foldX is 300 and flapWidth is
        // min(700, 300) = 300.
        float flapWidth = Math.min(width - foldX, foldX);

        // the page under the turn
        if (rightPage != null) {
            // Fills the whole view first; the left page then covers it to the left of the fold.
            canvas.drawBitmap(rightPage, null, new android.graphics.RectF(0, 0, width, height), pagePaint);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        // the part of the left page that is still flat
        canvas.save();
        canvas.clipRect(0, 0, foldX, height);
        if (leftPage != null) {
            canvas.drawBitmap(leftPage, null, new android.graphics.RectF(0, 0, width, height), pagePaint);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        canvas.restore();

        // At progress 0 or 1 there is no flap, so the shadow and the back are skipped.
        if (flapWidth <= 0f) {
            return;
        }

        // shadow thrown on the page underneath, right of the fold
        shadowPaint.setShader(new LinearGradient(foldX, 0, foldX + Math.min(flapWidth, width * 0.08f), 0,
                0x66000000, 0x00000000, Shader.TileMode.CLAMP));
        // The shadow fades out within 8 percent of the width, or sooner when the flap is narrower:
        // at width 1000 and foldX 700 it covers 700 to 780.
        canvas.drawRect(foldX, 0, Math.min(width, foldX + width * 0.08f), height, shadowPaint);

        // the back of the turned part: the left page mirrored about the fold line
        canvas.save();
        // Only the strip of flapWidth left of the fold is painted, over light grey so the faded
        // bitmap reads as paper.
        canvas.clipRect(foldX - flapWidth, 0, foldX, height);
        canvas.drawColor(0xFFF2F2F2);
        if (leftPage != null) {
            mirrorMatrix.reset();
            // The negative x scale flips the bitmap and fits it to the view; translating by 2 ×
            // foldX then maps page column x to 2 × foldX − x, so with foldX 700 the column at 800
            // appears at 600.
            mirrorMatrix.setScale(-(float) width / leftPage.getWidth(), (float) height / leftPage.getHeight());
            mirrorMatrix.postTranslate(2 * foldX, 0);
            canvas.drawBitmap(leftPage, mirrorMatrix, backPaint);
        }
        // light falling on the curve of the paper near the fold
        shadowPaint.setShader(new LinearGradient(foldX - flapWidth, 0, foldX, 0,
                0x00000000, 0x44000000, Shader.TileMode.CLAMP));
        // Darkens the back towards the fold, from clear at the flap's outer edge.
        canvas.drawRect(foldX - flapWidth, 0, foldX, height, shadowPaint);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (turnAnimator != null) {
            // ValueAnimator.cancel still calls onAnimationEnd, so the turn state is reset, the
            // provider gets CURL_END, and the index moves if the turn was set to complete.
            turnAnimator.cancel();
        }
    }
}
