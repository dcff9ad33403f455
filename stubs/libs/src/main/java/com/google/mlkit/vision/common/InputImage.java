/* Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning and vision-common, whose scanner runs a native part only on Android; here the decoding is done by ZXing): only the members this app calls. */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

/** A picture handed to a scanner. QR codes read in any orientation, so the rotation is only kept. */
public final class InputImage {

    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }

    /** The picture, for the scanner. */
    public Bitmap bitmap() {
        return bitmap;
    }
}
