/*
 * Concrete page provider whose page count is the public count field. Each view is drawn by posting
 * to the UI thread: the drawing cache is built and checked, then the view draws itself onto the
 * supplied canvas.
 */
package net.weltaren.stickers.utilities.helper.curl.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import net.weltaren.stickers.utilities.helper.curl.CurlView;

public class PageViewSourceProvider extends BasePageViewSourceProvider {
    /**
     * getBitmapCount returns this value. At 0, getBitmap gives transparent bitmaps and
     * updateCurlState does nothing.
     */
    public int count = 0;

    public PageViewSourceProvider() {
    }

    public PageViewSourceProvider(Context con, CurlView curlView, PageSelectionListener pageSelectionListener) {
        super(con, curlView, pageSelectionListener);
    }

    @Override
    public boolean isEnaleDrawed(int index, boolean isBackground) {
        return super.isEnaleDrawed(index, isBackground);
    }

    @Override
    public int getBitmapCount() {
        return count;
    }

    @Override
    public void drawViewBitmap(Canvas canvas, final View view, int index, boolean isBackground) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache(true);
                Bitmap cacheBitmap = view.getDrawingCache();
                view.setDrawingCacheEnabled(false);
                // When no drawing cache could be obtained, nothing is drawn onto the canvas.
                if (cacheBitmap == null) return;
                view.draw(canvas);
            }
        });
    }
}
