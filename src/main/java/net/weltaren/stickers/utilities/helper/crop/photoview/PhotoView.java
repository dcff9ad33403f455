/*
 * Keeps the displayed image as the product of two matrices: baseMatrix fits the drawable into the
 * padded area, and suppMatrix adds the user's zoom and pan in view coordinates. Every gesture,
 * fling frame, animated zoom and refit posts a change onto suppMatrix and then calls
 * checkAndDisplayMatrix, which corrects the pan against the crop box and hands the product, less
 * the padding, to setImageMatrix. Touches feed a ScaleDragDetector for pinch, drag and fling and a
 * platform GestureDetector for double taps. A new touch or detaching cancels flings and zoom
 * animations; a refit cancels flings.
 */
package net.weltaren.stickers.utilities.helper.crop.photoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.OverScroller;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import net.weltaren.stickers.utilities.helper.crop.photoview.gestures.GestureDetector;
import net.weltaren.stickers.utilities.helper.crop.photoview.gestures.OnGestureListener;

/**
 * An image view whose image can be zoomed with a pinch or a double tap and moved with a drag or a
 * fling, for cropping.
 *
 * The drawable is first fitted inside the view, centred, at scale 1; the zoom set by the user or
 * by {@link #setScale(float)} multiplies that fit, and stays between the minimum and maximum
 * scales. The image is always kept over the crop box given by the
 * {@link IGetImageBounds} listener (the whole view when there is none): it may not be moved so
 * that an edge of the image enters the box, and an image smaller than the box is centred on it.
 * {@link #getCroppedImage()} returns the part of the image under the box.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Supplies the crop box, in this view's coordinates, each time the view needs it.
     */
    public interface IGetImageBounds {
        /**
         * It may return null or an empty rect; either makes the view use its own content area
         * instead.
         */
        Rect getImageBounds();
    }

    /**
     * Scales are multiples of the fitted size; a double tap steps through these three levels, and
     * a pinch stays between the minimum and maximum.
     */
    private static final float DEFAULT_MIN_SCALE = 1.0f;
    private static final float DEFAULT_MID_SCALE = 1.75f;
    private static final float DEFAULT_MAX_SCALE = 3.0f;
    /**
     * Length of an animated double-tap zoom or animated setScale.
     */
    private static final long ZOOM_DURATION_MS = 200;

    private float minScale = DEFAULT_MIN_SCALE;
    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;

    // These are assigned in init rather than at their declaration: ImageView's constructor can
    // already call setImageDrawable, before field initialisers run.
    private Matrix baseMatrix;
    /**
     * Gestures change only suppMatrix; baseMatrix is set only in resetForDrawable, and drawMatrix
     * is rebuilt by getDrawMatrix on each use.
     */
    private Matrix suppMatrix;
    private Matrix drawMatrix;
    /**
     * Reused by getDisplayRect, so a rect it returns is valid only until its next call.
     */
    private RectF displayRect;
    /**
     * Buffer for reading suppMatrix's nine values in getScale.
     */
    private float[] matrixValues;

    private IGetImageBounds imageBoundsListener;
    private GestureDetector scaleDragDetector;
    private android.view.GestureDetector tapDetector;
    /**
     * Null when no fling runs; cancelFling stops the fling and clears the field.
     */
    private FlingRunnable currentFling;
    private ValueAnimator zoomAnimator;

    /**
     * A zoom asked for before the view had a size and a drawable; it is applied once both exist.
     */
    private float pendingScale = Float.NaN;

    /**
     * The size of the last layout, to tell a layout that changed the size from one that did not.
     */
    private int lastLaidOutWidth;
    private int lastLaidOutHeight;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        drawMatrix = new Matrix();
        displayRect = new RectF();
        matrixValues = new float[9];
        // Only the MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix;
        // the other types compute their own.
        super.setScaleType(ScaleType.MATRIX);

        scaleDragDetector = new ScaleDragDetector(context);
        scaleDragDetector.setOnGestureListener(new OnGestureListener() {
            @Override
            public void onDrag(float dx, float dy) {
                // dx and dy are the finger's movement in pixels; the image follows the finger and
                // the check that follows stops it where its edge would enter the crop box.
                suppMatrix.postTranslate(dx, dy);
                checkAndDisplayMatrix();
            }

            @Override
            public void onFling(float startX, float startY, float velocityX, float velocityY) {
                // A new runnable for each fling; the ACTION_DOWN that starts every gesture has
                // already cancelled the previous one.
                currentFling = new FlingRunnable(getContext());
                currentFling.fling(Math.round(velocityX), Math.round(velocityY));
                // Runs on the next animation frame and posts itself again until the scroller
                // finishes.
                postOnAnimation(currentFling);
            }

            @Override
            public void onScale(float scaleFactor, float focusX, float focusY) {
                float scale = getScale();
                // The pinch factor is clamped as a target scale and then turned back into a
                // relative factor: at scale 2.8 with a maximum of 3, a factor of 1.2 targets 3.36,
                // is clamped to 3 and posts 3 / 2.8 ≈ 1.07.
                float target = clamp(scale * scaleFactor, minScale, maxScale);
                // Returns at a limit, so pinching further out at the maximum does nothing; the
                // scale check also guards the division below.
                if (scale <= 0f || target == scale) {
                    return;
                }
                float factor = target / scale;
                // Scaling about the pinch focus keeps the point between the fingers where it is.
                suppMatrix.postScale(factor, factor, focusX, focusY);
                checkAndDisplayMatrix();
            }
        });

        // A double tap steps the zoom up from the minimum to the medium and maximum scales and
        // then back to the minimum, around the tapped point.
        tapDetector = new android.view.GestureDetector(context,
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        float scale = getScale();
                        float target;
                        // With the default levels, below 1.75 goes to 1.75, below 3 goes to 3, and
                        // 3 or more goes back to the minimum.
                        if (scale < midScale) {
                            target = midScale;
                        } else if (scale < maxScale) {
                            target = maxScale;
                        } else {
                            target = minScale;
                        }
                        // Animated, so the zoom eases to the target over ZOOM_DURATION_MS.
                        zoomTo(target, e.getX(), e.getY(), true);
                        return true;
                    }
                });
    }

    // --- Zoom levels ---

    public float getMinimumScale() {
        return minScale;
    }

    public void setMinimumScale(float minimumScale) {
        // The scale limits are not checked against each other or the current zoom; a new limit
        // takes effect at the next pinch, zoom or refit, where clamp applies it.
        minScale = minimumScale;
    }

    public float getMediumScale() {
        return midScale;
    }

    public void setMediumScale(float mediumScale) {
        midScale = mediumScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    public void setMaximumScale(float maximumScale) {
        maxScale = maximumScale;
    }

    /**
     * Makes the minimum scale the one at which drawable, fitted into this view, just covers the
     * crop box, and returns it. With a crop box smaller than the view this is usually below 1.
     * The view must have been laid out; before that, or for a drawable without a size, the
     * minimum scale is left as it is and returned.
     */
    public float setMinimumScaleToFit(Drawable drawable) {
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        float viewWidth = getImageViewWidth();
        float viewHeight = getImageViewHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return minScale;
        }
        // The same fit-inside scale that baseMatrix uses, recomputed here from the sizes.
        float fitScale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
        Rect crop = getCropBounds();
        // The larger ratio makes both sides cover the box: a 1000×500 drawable in a 500×500 view
        // fits at 0.5 as 500×250, and a 400×400 box needs max(400 / 500, 400 / 250) = 1.6.
        minScale = Math.max(crop.width() / (drawableWidth * fitScale),
                crop.height() / (drawableHeight * fitScale));
        // Only the limit changes; the current zoom stays until the next zoom or refit clamps it.
        return minScale;
    }

    /**
     * The current zoom, 1 being the drawable fitted inside the view.
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        // Reads suppMatrix only, so the result does not depend on the fit; with pure scaling skewY
        // is 0 and this equals scaleX.
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    public void setScale(float scale) {
        setScale(scale, false);
    }

    /**
     * Zooms to scale, kept between the minimum and maximum scales, around the centre of the crop
     * box. Before the view has a size and a drawable the zoom is kept and applied once it has
     * both; it is then applied at once, without animation.
     */
    public void setScale(float scale, boolean animate) {
        if (getDrawable() == null || getImageViewWidth() <= 0 || getImageViewHeight() <= 0) {
            // A later call overwrites an earlier pending zoom, so only the last one is applied.
            pendingScale = scale;
            return;
        }
        Rect crop = getCropBounds();
        // Zooming about the box centre keeps the point under it in place, apart from the
        // correction that keeps the box covered.
        zoomTo(scale, crop.exactCenterX(), crop.exactCenterY(), animate && isAttachedToWindow());
    }

    public void setImageBoundsListener(IGetImageBounds listener) {
        imageBoundsListener = listener;
        // With an image already shown, the current pan is corrected against the new box at once;
        // otherwise the box is first used at the next check.
        if (getDrawable() != null && getImageViewWidth() > 0) {
            checkAndDisplayMatrix();
        }
    }

    // --- Cropping ---

    /**
     * The part of the image under the crop box, at the drawable's own resolution. Null when there
     * is no drawable or the box does not overlap the image.
     */
    @Nullable
    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The inverse maps view points back to drawable coordinates; a matrix that cannot be
        // inverted, such as one at zero scale, gives no crop.
        if (!getDrawMatrix().invert(inverse)) {
            return null;
        }
        // The crop box is mapped back from view to drawable coordinates.
        RectF source = new RectF(getCropBounds());
        inverse.mapRect(source);
        // intersect clips the mapped box to the drawable and returns false when the two do not
        // overlap.
        if (!source.intersect(0, 0, drawableWidth, drawableHeight)) {
            return null;
        }

        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // A bitmap's pixel size can differ from the drawable's size through density scaling,
            // so the source is scaled into bitmap pixels.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A 500×500 drawable over a 1000×1000 bitmap gives 2, so the source (100, 100, 300,
            // 300) becomes the pixels (200, 200, 600, 600).
            float toBitmapX = bitmap.getWidth() / (float) drawableWidth;
            float toBitmapY = bitmap.getHeight() / (float) drawableHeight;
            // Clamping keeps the region inside the bitmap and at least one pixel wide and high,
            // whatever the rounding gave.
            int left = clamp(Math.round(source.left * toBitmapX), 0, bitmap.getWidth() - 1);
            int top = clamp(Math.round(source.top * toBitmapY), 0, bitmap.getHeight() - 1);
            int right = clamp(Math.round(source.right * toBitmapX), left + 1, bitmap.getWidth());
            int bottom = clamp(Math.round(source.bottom * toBitmapY), top + 1, bitmap.getHeight());
            return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        }

        // Other drawables are rendered: the canvas is shifted so the source's top left lies at the
        // origin, the drawable is drawn at its intrinsic size, and only the source part lands in
        // the result.
        int width = Math.max(1, Math.round(source.width()));
        int height = Math.max(1, Math.round(source.height()));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-source.left, -source.top);
        // The bounds are restored afterwards because ImageView draws this same drawable with them.
        Rect oldBounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return result;
    }

    // --- ImageView ---

    /**
     * A new drawable is fitted into the view and shown at the zoom asked for with setScale before
     * it, or otherwise at the current zoom, centred on the crop box.
     */
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix == null) {
            // Called from ImageView's constructor, before init.
            return;
        }
        // Runs on every call; without a size yet it returns early, and onLayout fits the image
        // once the view has one.
        resetForDrawable();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int oldWidth = lastLaidOutWidth;
        int oldHeight = lastLaidOutHeight;
        super.onLayout(changed, left, top, right, bottom);
        // These sizes include the padding; resetForDrawable works with the size inside it.
        lastLaidOutWidth = right - left;
        lastLaidOutHeight = bottom - top;
        // The fit depends on the view size, so the image is fitted again only when that changed.
        if (lastLaidOutWidth != oldWidth || lastLaidOutHeight != oldHeight) {
            // A refit keeps the zoom, since resetForDrawable reuses getScale, but re-centres the
            // image, so it happens only when the size changed.
            resetForDrawable();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drawable, touches get ImageView's default handling.
        if (getDrawable() == null) {
            return super.onTouchEvent(ev);
        }
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The image takes the gesture, so scrolling parents do not steal the drag.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A new touch stops a running fling or zoom animation, so the finger takes the
                // image where it is.
                cancelFling();
                if (zoomAnimator != null) {
                    zoomAnimator.cancel();
                    zoomAnimator = null;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Both detectors see every event, the drag and pinch detector first.
        scaleDragDetector.onTouchEvent(ev);
        tapDetector.onTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frame callbacks and animations so they no longer change the matrix of a detached
        // view.
        cancelFling();
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    // --- Matrix handling ---

    private void resetForDrawable() {
        Drawable drawable = getDrawable();
        float viewWidth = getImageViewWidth();
        float viewHeight = getImageViewHeight();
        // Also returns for a drawable with no intrinsic size; it then keeps whatever matrix it had
        // before.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        cancelFling();
        // A pending setScale wins over the current zoom and is used up here.
        float scale = Float.isNaN(pendingScale) ? getScale() : pendingScale;
        pendingScale = Float.NaN;

        RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF target = new RectF(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + viewWidth, getPaddingTop() + viewHeight);
        // CENTER scales uniformly to fit inside the padded area and centres the result: a 1000×500
        // drawable in a 500×500 area becomes 500×250, starting 125 px below the top padding.
        baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);

        Rect crop = getCropBounds();
        // Clamped against the current limits, so a pending scale outside them is not kept as
        // given.
        scale = clamp(scale, minScale, maxScale);
        // Reset drops the old pan; scaling about the box centre and then moving the image's centre
        // onto the box's centre places the image centred on the box.
        suppMatrix.reset();
        suppMatrix.postScale(scale, scale, crop.exactCenterX(), crop.exactCenterY());
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect != null) {
            suppMatrix.postTranslate(crop.exactCenterX() - rect.centerX(),
                    crop.exactCenterY() - rect.centerY());
        }
        checkAndDisplayMatrix();
    }

    private void zoomTo(float scale, float focalX, float focalY, boolean animate) {
        // The target is clamped once; an animation then moves from the current scale towards it.
        final float target = clamp(scale, minScale, maxScale);
        // A running zoom is cancelled so that two animators never post scales at the same time.
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
        if (!animate) {
            applyScale(target, focalX, focalY);
            return;
        }
        // Animates the absolute scale; applyScale turns each frame's value into a factor relative
        // to the scale at that moment, so going from 1 to 1.75, a frame at 1.3 after one at 1.2
        // posts 1.3 / 1.2.
        zoomAnimator = ValueAnimator.ofFloat(getScale(), target);
        zoomAnimator.setDuration(ZOOM_DURATION_MS);
        zoomAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        zoomAnimator.addUpdateListener(animation ->
                applyScale((float) animation.getAnimatedValue(), focalX, focalY));
        zoomAnimator.start();
    }

    private void applyScale(float scale, float focalX, float focalY) {
        float current = getScale();
        if (current <= 0f) {
            return;
        }
        // A relative factor, because suppMatrix already holds the current scale; posting the
        // target itself would multiply the two.
        float factor = scale / current;
        suppMatrix.postScale(factor, factor, focalX, focalY);
        checkAndDisplayMatrix();
    }

    private Matrix getDrawMatrix() {
        // The base fit first, then the user's zoom and pan in view coordinates; the same object is
        // returned each time and overwritten by the next call.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    @Nullable
    private RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // The drawable's corners under the given matrix, in view coordinates that include the
        // padding.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    private void checkAndDisplayMatrix() {
        // Corrections go into suppMatrix before display, so a position with an edge inside the box
        // is never shown.
        if (checkMatrixBounds()) {
            // ImageView already offsets the image matrix by the padding when drawing.
            Matrix matrix = getDrawMatrix();
            matrix.postTranslate(-getPaddingLeft(), -getPaddingTop());
            setImageMatrix(matrix);
        }
    }

    /**
     * Moves the image so that it covers the crop box, or is centred on it along a side where it is
     * smaller than the box. Returns false when there is no drawable.
     */
    private boolean checkMatrixBounds() {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return false;
        }
        Rect crop = getCropBounds();
        float deltaX = 0;
        float deltaY = 0;

        // Each axis is handled alone: an image no wider than the box is centred on it, and a wider
        // one is pulled back only by the gap at the edge that entered the box; with the box's left
        // at 100 and the image's at 130, deltaX is -30.
        if (rect.width() <= crop.width()) {
            deltaX = crop.exactCenterX() - rect.centerX();
        } else if (rect.left > crop.left) {
            deltaX = crop.left - rect.left;
        } else if (rect.right < crop.right) {
            deltaX = crop.right - rect.right;
        }

        if (rect.height() <= crop.height()) {
            deltaY = crop.exactCenterY() - rect.centerY();
        } else if (rect.top > crop.top) {
            deltaY = crop.top - rect.top;
        } else if (rect.bottom < crop.bottom) {
            deltaY = crop.bottom - rect.bottom;
        }

        // Posting the correction onto suppMatrix makes it part of the user's pan, so it lasts.
        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    /**
     * The listener's crop box, or the view's content area when there is no listener or its box
     * is empty (for example before the overlay is laid out).
     */
    private Rect getCropBounds() {
        if (imageBoundsListener != null) {
            // Fetched on every call, so a box that moves with the listener's layout is followed
            // without any notice.
            Rect bounds = imageBoundsListener.getImageBounds();
            if (bounds != null && !bounds.isEmpty()) {
                return bounds;
            }
        }
        return new Rect(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    private float getImageViewWidth() {
        // The content size without padding; before layout it can be 0 or less, which callers
        // check.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float getImageViewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void cancelFling() {
        if (currentFling != null) {
            currentFling.cancel();
            currentFling = null;
        }
    }

    private static float clamp(float value, float min, float max) {
        // A maximum set below the minimum gives way to the minimum.
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }

    /**
     * clamp(5, 1, 3) gives 3; for a bitmap 1 pixel wide, getCroppedImage clamps left to 0..0 and
     * right to 1..1, giving one column.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }

    /**
     * Continues a fling with a decelerating scroller, limited to the positions where the image
     * still covers the crop box.
     */
    private class FlingRunnable implements Runnable {
        /**
         * The scroller only produces positions; run turns each step into a translation of
         * suppMatrix.
         */
        private final OverScroller scroller;
        private int currentX;
        private int currentY;

        FlingRunnable(Context context) {
            scroller = new OverScroller(context);
        }

        void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect(getDrawMatrix());
            if (rect == null) {
                return;
            }
            Rect crop = getCropBounds();
            // Positions count how far the image's left (top) edge lies before the crop box's.
            int startX = Math.round(crop.left - rect.left);
            int startY = Math.round(crop.top - rect.top);
            int minX;
            int maxX;
            int minY;
            int maxY;
            // The range runs from the image's left edge at the box's left (0) to its right edge at
            // the box's right: a 1000-px image over a 400-px box gives 0..600.
            if (crop.width() < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width() - crop.width());
            } else {
                minX = maxX = startX;
            }
            if (crop.height() < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - crop.height());
            } else {
                minY = maxY = startY;
            }
            // Kept so that run can turn the scroller's absolute positions into per-frame moves.
            currentX = startX;
            currentY = startY;
            // Along a side where the image is no bigger than the box the range is a single
            // position, so the fling only moves along the other side.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
        }

        void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            // computeScrollOffset advances the scroller to the current time; once it is done, the
            // runnable stops posting itself.
            if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // A larger position means the image lies further left or up, so it moves by old minus
            // new: a position rising from 100 to 120 translates by -20.
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            checkAndDisplayMatrix();
            currentX = newX;
            currentY = newY;
            // Posting again each frame continues the fling; cancel makes isFinished true, so the
            // next run stops.
            postOnAnimation(this);
        }
    }

    /**
     * Turns touch events into drag, fling and scale callbacks. Drags follow one active pointer and
     * are not reported while a pinch is in progress; a fling is reported on release when the
     * pointer moved faster than the system's minimum fling velocity, with the velocity reversed
     * (the direction the content scrolls).
     */
    private static class ScaleDragDetector implements GestureDetector {
        private static final int INVALID_POINTER_ID = -1;

        private final ScaleGestureDetector scaleDetector;
        /**
         * Movement shorter than the touch slop counts as a tap or jitter, not as a drag.
         */
        private final float touchSlop;
        /**
         * In pixels per second, scaled for the display density.
         */
        private final float minimumVelocity;
        private OnGestureListener listener;
        private VelocityTracker velocityTracker;
        private boolean isDragging;
        private float lastTouchX;
        private float lastTouchY;
        private int activePointerId = INVALID_POINTER_ID;

        ScaleDragDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minimumVelocity = configuration.getScaledMinimumFlingVelocity();
            scaleDetector = new ScaleGestureDetector(context,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            float scaleFactor = detector.getScaleFactor();
                            // Non-finite factors are skipped; returning false lets the detector
                            // gather the movement into the next factor instead of dropping it.
                            if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                                return false;
                            }
                            if (listener != null) {
                                listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                            }
                            return true;
                        }
                    });
        }

        /**
         * Lets onTouchEvent hold back drags while a pinch is in progress.
         */
        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees each event first, so isScaling is current for the drag check
            // below.
            scaleDetector.onTouchEvent(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // The first finger becomes the active pointer, and each gesture starts a new
                    // velocity tracker.
                    activePointerId = ev.getPointerId(0);
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                    lastTouchX = ev.getX();
                    lastTouchY = ev.getY();
                    isDragging = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    int index = activePointerIndex(ev);
                    float x = ev.getX(index);
                    float y = ev.getY(index);
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;
                    if (!isDragging) {
                        // Once past the slop the gesture stays a drag until the next ACTION_DOWN;
                        // before that lastTouch stays at the down point, so with a 24 px slop a 10
                        // px move is ignored and later moves are measured from the down point
                        // until they reach 24 px.
                        isDragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                    }
                    if (isDragging) {
                        // During a pinch lastTouch is still updated, so a drag that resumes
                        // afterwards starts from where the fingers are instead of jumping.
                        if (!isScaling() && listener != null) {
                            listener.onDrag(dx, dy);
                        }
                        lastTouchX = x;
                        lastTouchY = y;
                        if (velocityTracker != null) {
                            // Only the down event and moves past the slop feed the tracker, so the
                            // fling velocity comes from the drag.
                            velocityTracker.addMovement(ev);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    // When the active pointer lifts, another one takes over so the drag does not
                    // jump.
                    int pointerIndex = ev.getActionIndex();
                    if (ev.getPointerId(pointerIndex) == activePointerId) {
                        // If the lifting pointer sits at index 0, index 1 takes over, otherwise
                        // index 0.
                        int newIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = ev.getPointerId(newIndex);
                        // Moving lastTouch to the new pointer keeps the next delta from spanning
                        // the gap between the fingers.
                        lastTouchX = ev.getX(newIndex);
                        lastTouchY = ev.getY(newIndex);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (isDragging && velocityTracker != null) {
                        int index = activePointerIndex(ev);
                        lastTouchX = ev.getX(index);
                        lastTouchY = ev.getY(index);
                        velocityTracker.addMovement(ev);
                        // 1000 gives pixels per second, the unit of the minimum fling velocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        float velocityX = velocityTracker.getXVelocity();
                        float velocityY = velocityTracker.getYVelocity();
                        // The faster axis has to reach the minimum; with a minimum of 50 px/s,
                        // velocities of (30, -80) fling.
                        if (Math.max(Math.abs(velocityX), Math.abs(velocityY)) >= minimumVelocity
                                && listener != null) {
                            // A finger moving right at 800 px/s gives -800, which lowers
                            // FlingRunnable's position and so moves the image right.
                            listener.onFling(lastTouchX, lastTouchY, -velocityX, -velocityY);
                        }
                    }
                    // Every gesture end releases the tracker, whether or not it flung.
                    recycle();
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    recycle();
                    break;
                }
                default:
                    break;
            }
            return true;
        }

        private int activePointerIndex(MotionEvent ev) {
            int index = ev.findPointerIndex(activePointerId);
            // Falls back to the first pointer when the active one is no longer in the event.
            return index >= 0 ? index : 0;
        }

        private void recycle() {
            // A recycled tracker must not be used again, so the field is cleared with it.
            activePointerId = INVALID_POINTER_ID;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
    }
}
