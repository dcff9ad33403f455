/*
 * Computes a crop rectangle and paints the mask around it. updateCropRect derives the rectangle
 * from the current view size, the margin and the proportions last set, and stores it in cropRect;
 * it runs when the size changes, when proportions are set and on each getImageBounds call, while
 * onDraw only reads the stored rectangle. A view beneath can align its cropping with the overlay
 * by reading getImageBounds.
 */
package net.weltaren.stickers.utilities.helper.crop.cropoverlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws the crop box over an image: the area outside the box is dimmed, and the box has a white
 * border with rule-of-thirds guidelines.
 *
 * The box is centred in the view and is as large as fits inside a margin, in the proportions set
 * with {@link #setWidthandHeight(float, float)}; before that it fills the area inside the margin.
 * The overlay takes no touches, so gestures reach the image underneath.
 */
public class CropOverlayView extends View {

    /**
     * Sizes in dp, turned into pixels in the constructor so the box looks the same at every screen
     * density.
     */
    private static final float MARGIN_DP = 16f;
    private static final float BORDER_WIDTH_DP = 2f;
    private static final float GUIDELINE_WIDTH_DP = 1f;
    /**
     * ARGB colours: the top byte is alpha, so 0x99 dims at about 60% opacity and 0x80 makes the
     * guidelines about half transparent.
     */
    private static final int DIM_COLOR = 0x99000000;
    private static final int GUIDELINE_COLOR = 0x80FFFFFF;

    private final Paint dimPaint = new Paint();
    /**
     * Anti-aliasing smooths the stroked border and guidelines; the dim fill has only axis-aligned
     * edges and uses none.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect cropRect = new Rect();
    private final float margin;

    /**
     * Both stay 0 until setWidthandHeight is called, which makes updateCropRect fill the area
     * inside the margin.
     */
    private float cropWidth;
    private float cropHeight;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The margin needs the display metrics from the resources, so it is computed here rather
        // than at the field.
        margin = dp(MARGIN_DP);
        dimPaint.setColor(DIM_COLOR);
        dimPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(BORDER_WIDTH_DP));
        guidelinePaint.setColor(GUIDELINE_COLOR);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setStrokeWidth(dp(GUIDELINE_WIDTH_DP));
    }

    /**
     * Sets the proportions of the crop box, for example the size of the frame the cropped image
     * will fill; only the ratio of width to height matters. A width or height of 0 or less goes
     * back to filling the area inside the margin.
     */
    public void setWidthandHeight(float width, float height) {
        cropWidth = width;
        cropHeight = height;
        // The box is recomputed now because a change of proportions does not change the view size
        // and so triggers no onSizeChanged.
        updateCropRect();
        invalidate();
    }

    /**
     * The crop box in this view's coordinates, as a new Rect. It is empty while the view has no
     * size.
     */
    public Rect getImageBounds() {
        // Recomputed before returning, so a caller gets the box for the current size even before
        // the overlay has drawn.
        updateCropRect();
        // A copy, so callers cannot move the box the overlay draws.
        return new Rect(cropRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the box matched to the new size before the next draw.
        updateCropRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The box is empty while the view is too small for the margin; then nothing is drawn, not
        // even the dimming.
        if (cropRect.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The dimmed frame is drawn as four bands around the box, leaving the box itself clear.
        canvas.drawRect(0, 0, width, cropRect.top, dimPaint);
        // The top and bottom bands span the full width while the side bands span only the box's
        // height, so no corner is dimmed twice.
        canvas.drawRect(0, cropRect.bottom, width, height, dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, width, cropRect.bottom, dimPaint);

        // Two lines each way split the box into a 3×3 grid; a box 300 px wide gets vertical lines
        // at left + 100 and left + 200.
        float thirdWidth = cropRect.width() / 3f;
        float thirdHeight = cropRect.height() / 3f;
        for (int i = 1; i <= 2; i++) {
            float x = cropRect.left + thirdWidth * i;
            float y = cropRect.top + thirdHeight * i;
            canvas.drawLine(x, cropRect.top, x, cropRect.bottom, guidelinePaint);
            canvas.drawLine(cropRect.left, y, cropRect.right, y, guidelinePaint);
        }
        // Drawn last so the border lies over the ends of the guidelines and the edges of the
        // dimming.
        canvas.drawRect(cropRect, borderPaint);
    }

    private void updateCropRect() {
        float availableWidth = getWidth() - 2 * margin;
        float availableHeight = getHeight() - 2 * margin;
        // A view 30 dp wide has less than the 2 × 16 dp the margin needs, so it gets no box.
        if (availableWidth <= 0 || availableHeight <= 0) {
            cropRect.setEmpty();
            return;
        }
        float boxWidth = availableWidth;
        float boxHeight = availableHeight;
        if (cropWidth > 0 && cropHeight > 0) {
            float ratio = cropWidth / cropHeight;
            // The box first takes the full width and keeps it if the height fits: with 1000×800
            // available and ratio 2 the height is 500, giving 1000×500; with ratio 0.5 the height
            // would be 2000, so the box uses the full height instead and is 400×800.
            if (availableWidth / ratio <= availableHeight) {
                boxHeight = availableWidth / ratio;
            } else {
                boxWidth = availableHeight * ratio;
            }
        }
        // The box is centred in the whole view, so the margin is the gap only on the side that
        // limits it; the size is rounded on its own so that right minus left equals the rounded
        // width.
        int left = Math.round((getWidth() - boxWidth) / 2f);
        int top = Math.round((getHeight() - boxHeight) / 2f);
        cropRect.set(left, top, left + Math.round(boxWidth), top + Math.round(boxHeight));
    }

    private float dp(float value) {
        // Scales by the display density; 16 dp is 48 px at a density of 3.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
