/* Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning and vision-common, whose scanner runs a native part only on Android; here the decoding is done by ZXing): only the members this app calls. */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Finds the barcodes in a picture with ZXing, off the main thread. A picture without a barcode
 * gives an empty list, as a picture in which nothing could be read does.
 */
public final class BarcodeScanner {

    private static final Executor DECODING = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "barcode-scanning");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    BarcodeScanner(BarcodeScannerOptions options) {
        List<BarcodeFormat> formats = new ArrayList<>();
        // Only FORMAT_QR_CODE is carried over, and other formats are dropped. When QR_CODE is not
        // asked for, ZXing tries every format it knows, whereas ML Kit scans for just the formats
        // it is given.
        for (int format : options.formats) {
            if (format == Barcode.FORMAT_QR_CODE) {
                formats.add(BarcodeFormat.QR_CODE);
            }
        }
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    /** The barcodes in the image; the task's listeners run on the main thread. */
    public Task<List<Barcode>> process(InputImage image) {
        Bitmap bitmap = image.bitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return Tasks.call(DECODING, () -> {
            BinaryBitmap picture = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            List<Barcode> barcodes = new ArrayList<>();
            try {
                for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(picture, hints)) {
                    barcodes.add(new Barcode(result.getText()));
                }
            } catch (NotFoundException e) {
                // no barcode in the picture
            }
            return barcodes;
        });
    }
}
