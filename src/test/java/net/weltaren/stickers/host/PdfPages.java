/*
 * Lets the app draw pages into a PdfDocument under Robolectric by giving each document a fixed
 * handle and each page a fresh canvas. Drawing lands on those plain canvases, so the written file
 * gets no page content.
 */
package net.weltaren.stickers.host;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of PdfDocument, whose native document Robolectric does not provide (a new
 * document counts as closed): a document and its pages get a handle, so a page can be drawn on;
 * nothing is rendered into the written file. Registered in robolectric.properties.
 */
@Implements(value = PdfDocument.class, isInAndroidSdk = false)
public class PdfPages {

    /**
     * Every document gets the same non-zero handle, which is enough for it to count as open.
     */
    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        // A canvas handle of each page's own: finishing a page releases its canvas.
        return new Canvas().getNativeCanvasWrapper();
    }
}
