/* Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning and vision-common, whose scanner runs a native part only on Android; here the decoding is done by ZXing): only the members this app calls. */
package com.google.mlkit.vision.barcode;

/** A barcode found in a picture. */
public final class Barcode {

    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;

    Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    /** The barcode's text as encoded. */
    public String getRawValue() {
        return rawValue;
    }
}
