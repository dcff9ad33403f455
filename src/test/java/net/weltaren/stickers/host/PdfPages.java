package net.weltaren.stickers.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.io.OutputStream;
import java.lang.reflect.Constructor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of PdfDocument, whose native writer Robolectric lacks (a new document counts as
 * closed, so startPage throws): a page is drawn on a bitmap of the page's size, and the document
 * writes no bytes. Registered in net/weltaren/stickers/robolectric.properties.
 */
@Implements(PdfDocument.class)
public class PdfPages {

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, pageInfo.getPageWidth()), Math.max(1, pageInfo.getPageHeight()),
                Bitmap.Config.ARGB_8888);
        Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        page.setAccessible(true);
        return page.newInstance(new Canvas(bitmap), pageInfo);
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected void writeTo(OutputStream out) {
    }

    @Implementation
    protected void close() {
    }
}
