/* Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning and vision-common, whose scanner runs a native part only on Android; here the decoding is done by ZXing): only the members this app calls. */
package com.google.mlkit.vision.barcode;

/** Makes barcode scanners. */
public final class BarcodeScanning {

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
