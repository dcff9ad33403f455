/* Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning and vision-common, whose scanner runs a native part only on Android; here the decoding is done by ZXing): only the members this app calls. */
package com.google.mlkit.vision.barcode;

import java.util.ArrayList;
import java.util.List;

/** The barcode formats a scanner looks for. */
public final class BarcodeScannerOptions {

    final List<Integer> formats;

    private BarcodeScannerOptions(List<Integer> formats) {
        this.formats = formats;
    }

    public static final class Builder {
        private final List<Integer> formats = new ArrayList<>();

        /** The formats to look for ({@link Barcode}'s FORMAT_ constants); the last call counts. */
        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats.clear();
            formats.add(format);
            for (int more : moreFormats) {
                formats.add(more);
            }
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(new ArrayList<>(formats));
        }
    }
}
