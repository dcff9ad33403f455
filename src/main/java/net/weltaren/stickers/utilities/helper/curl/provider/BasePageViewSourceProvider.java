/*
 * Supplies page bitmaps to a CurlView page-curl renderer by rendering views held in a ViewPager.
 * loadBitmap finds the child tagged "Stickers-<index>" or falls back to an inflated downloading
 * layout, then paints a white base, the background, an optional border and finally the subclass's
 * drawViewBitmap. The provider also keeps the pager in step with the curl: when a curl ends it
 * moves the pager to currentIndex, and pager selections are forwarded to the
 * PageSelectionListener. setViewPager must be called before loadBitmap draws anything, and context
 * must be an Activity because several methods cast it to post work to the UI thread.
 */
package net.weltaren.stickers.utilities.helper.curl.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.curl.CurlView;
import net.weltaren.stickers.utilities.helper.curl.CustomViewPager;

public abstract class BasePageViewSourceProvider implements CurlView.BitmapProvider {

    /**
     * Margin is the inset of the drawn area from the bitmap edge. Border is the border width in
     * pixels, and 0 skips the border. The colour fields are ARGB ints, so 0xFF as the top byte
     * means opaque.
     */
    public int margin = 0;
    public int padding = 0;
    public int border = 0;
    public int borderColor = 0xFF000000;
    public int background = 0xFF595959;
    /**
     * This is the page the pager jumps to when a curl ends. requestCurlToRender also compares
     * against it.
     */
    public int currentIndex = 1;
    public Context context;
    /**
     * setViewPager registers this listener. On selection it restores full opacity on the pager and
     * passes the index on.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(final int p1) {
            viewPager.setAlpha(1f);
            if (pageSelectionListener != null) {
                pageSelectionListener.onPageSelected(p1);
            }
        }

        @Override
        public void onPageScrolled(int p1, float p2, int p3) {

        }

        @Override
        public void onPageScrollStateChanged(int p1) {

        }

    };
    private PageSelectionListener pageSelectionListener;
    private Handler handler;
    private CurlView curlView;
    private View originalView;
    private CustomViewPager viewPager;
    private Bitmap bitmap;

    public BasePageViewSourceProvider() {
    }

    public BasePageViewSourceProvider(int margin, int padding, int border, int borderColor, int background) {
        this.margin = margin;
        this.padding = padding;
        this.border = border;
        this.borderColor = borderColor;
        this.background = background;
    }

    public BasePageViewSourceProvider(Context con, int margin, int padding, int border) {
        this.context = con;
        this.margin = margin;
        this.padding = padding;
        this.border = border;
    }

    /**
     * Only this constructor sets curlView, and requestCurlToRender dereferences it.
     */
    public BasePageViewSourceProvider(Context con, CurlView curlView, PageSelectionListener pageSelectionListener) {
        this.pageSelectionListener = pageSelectionListener;
        handler = new Handler();
        this.context = con;
        this.curlView = curlView;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getBorder() {
        return border;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    /**
     * This is a hook for subclasses. Returning false makes loadBitmap stop after the white base
     * and background, with no border and no view.
     */
    public boolean isEnaleDrawed(int index, boolean isBackground) {
        return true;
    }

    public void drawBackground(Canvas canvas, Rect rect, int index, boolean isBackground) {
        Paint p = new Paint();
        p.setColor(getBackground());
        canvas.drawRect(rect, p);
    }


    /**
     * If the pager is null or has no children, the result is a fresh, fully transparent bitmap of
     * width by height.
     */
    public Bitmap loadBitmap(int width, int height, final int index, boolean isBackground) {
        Log.i("CUrlSelection", "Index : " + index);
        bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        if (viewPager != null && viewPager.getChildCount() > 0) {
            originalView = (View) viewPager.findViewWithTag("Stickers-" + index);
            if (originalView == null)
                originalView = View.inflate(context, R.layout.view_downloading, null);

            originalView.setDrawingCacheEnabled(true);

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // EXACTLY specs force the view to the bitmap size. For example, a 400x600
                    // request gives a 400x600 layout.
                    originalView.measure(
                            View.MeasureSpec.makeMeasureSpec(width,
                                    View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(height,
                                    View.MeasureSpec.EXACTLY));
                    originalView.layout(0, 0,
                            originalView.getMeasuredWidth(),
                            originalView.getMeasuredHeight());
                    bitmap = Bitmap.createBitmap(originalView.getWidth(), originalView.getHeight(), Bitmap.Config.ARGB_8888);
                }
            });

            bitmap.eraseColor(0xFFFFFFFF);
            Canvas canvas = new Canvas(bitmap);

            int margin = getMargin();
            int border = getBorder();
            // For example, width 400, height 600 and margin 10 give a rect of (10,10,390,590).
            Rect imageRect = new Rect(margin, margin, width - margin, height
                    - margin);

            drawBackground(canvas, imageRect, index, isBackground);

            if (!isEnaleDrawed(index, isBackground)) {
                return bitmap;
            }

            if (border != 0) {
                drawBorder(canvas, imageRect, index, isBackground);
            }
            // This shrinks the rect by padding plus border on each side. Continuing the example
            // with padding 5 and border 3, the rect becomes (18,18,382,582).
            imageRect.left += getPadding() + border;
            imageRect.right -= getPadding() + border;
            imageRect.top += getPadding() + border;
            imageRect.bottom -= getPadding() + border;


            // isBackground is passed on as the isCurl argument of drawViewBitmap.
            if (isBackground) {
                drawViewBitmap(canvas, originalView, index, true);
            } else {
                drawViewBitmap(canvas, originalView, index, false);
            }

            originalView.setDrawingCacheEnabled(false);
        }

        return bitmap;
    }

    /**
     * This paints four strips, each getBorder() thick, along the inner edges of imageRect, and the
     * corner squares are painted twice. For example, with a rect of (10,10,390,590) and border 3,
     * the strips are left x 10..13, top y 10..13, right x 387..390 and bottom y 587..590.
     */
    public void drawBorder(Canvas canvas, Rect imageRect, int index, boolean isBackground) {
        Rect rect = new Rect();
        rect.left = imageRect.left;
        rect.right = imageRect.left + getBorder();
        rect.top = imageRect.top;
        rect.bottom = imageRect.bottom;

        Rect rect1 = new Rect();
        rect1.left = imageRect.left;
        rect1.right = imageRect.right;
        rect1.top = imageRect.top;
        rect1.bottom = imageRect.top + getBorder();

        Rect rect2 = new Rect();
        rect2.left = imageRect.right - getBorder();
        rect2.right = imageRect.right;
        rect2.top = imageRect.top;
        rect2.bottom = imageRect.bottom;

        Rect rect3 = new Rect();
        rect3.left = imageRect.left;
        rect3.right = imageRect.right;
        rect3.top = imageRect.bottom - getBorder();
        rect3.bottom = imageRect.bottom;
        Paint paint = new Paint();
        paint.setColor(getBorderColor());
        canvas.drawRect(rect, paint);
        canvas.drawRect(rect1, paint);
        canvas.drawRect(rect2, paint);
        canvas.drawRect(rect3, paint);
    }

    public abstract void drawViewBitmap(Canvas canvas, View view, int index, boolean isCurl);

    /**
     * An index outside [0, getBitmapCount()) returns a transparent bitmap of the requested size. A
     * valid index always renders the foreground, because isBackground is false.
     */
    @Override
    public Bitmap getBitmap(int width, int height, int index) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        if ((index >= 0) && (index < getBitmapCount())) {
            bitmap = loadBitmap(width, height, index, false);
        }

        return bitmap;
    }

    /**
     * Applies left/right reverse transform to provided canvas
     */

    protected final void updateCanvasLRSymmetry(Canvas c) {
        // Scale x by -1, then translate by the canvas width, so each x maps to width - x. With
        // width 400, x 0 becomes 400 and x 100 becomes 300. setMatrix replaces any transform
        // already on the canvas.
        Matrix matrix = new Matrix();
        float[] values = new float[9];
        values[Matrix.MSCALE_X] = -1;
        values[Matrix.MSKEW_X] = 0;
        values[Matrix.MSKEW_Y] = 0;
        values[Matrix.MSCALE_Y] = 1;
        values[Matrix.MTRANS_X] = 0;
        values[Matrix.MTRANS_Y] = 0;
        values[Matrix.MPERSP_0] = 0;
        values[Matrix.MPERSP_1] = 0;
        values[Matrix.MPERSP_2] = 1;

        matrix.setValues(values);
        matrix.postTranslate(c.getWidth(), 0);
        c.setMatrix(matrix);
    }

    /**
     * Set this before a curl ends so updateCurlState moves the pager to the right page.
     */
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    /**
     * Only CURL_END with currentIndex inside [0, getBitmapCount()) has an effect. The pager then
     * jumps there without animation, and only if it is not already on that page; every other state
     * is ignored. viewPager must already be set.
     */
    @Override
    public void updateCurlState(final CurlView.BitmapProvider.CurlState curlState) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((currentIndex >= 0) && (currentIndex < getBitmapCount())) {
                    if (curlState != CurlState.CURL_START) {
                        if (curlState == CurlState.CURL_END) {
                            Log.i("CUrlSelection", "Pager Index : " + currentIndex);
                            if (viewPager.getCurrentItem() != currentIndex) {
                                viewPager.setCurrentItem(currentIndex, false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Each call registers the shared page-change listener on the given pager.
     */
    public void setViewPager(CustomViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Nothing happens while the curl view is curling. An index other than currentIndex goes
     * through addRequestRenderPage, and the current page goes through requestRenderPage.
     */
    public void requestCurlToRender(int index) {
        if (!curlView.isCurling) {
            if (currentIndex != index) {
                curlView.addRequestRenderPage(index);
            } else {
                curlView.requestRenderPage(index);
            }
        }
    }
}
