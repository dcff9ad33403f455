/*
 * Whole-stream reads and file copies built on one package-private copy loop. The loop neither
 * flushes nor closes anything, so each public method closes its own streams in finally blocks.
 * readStream reports failure by returning null, while readString and copyFile throw.
 */
package com.quadavan.core.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reading whole streams and copying files. Every method closes the streams it is given or opens.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Reads the stream to its end. A read error is not thrown: it is printed and null is returned.
     */
    public static byte[] readStream(InputStream in) {
        // Any IOException, from reading or from closing, ends up here.
        try {
            return readBytes(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text.
     */
    public static String readString(InputStream in) throws IOException {
        // readBytes never returns null; an empty stream gives an empty array and so "".
        return new String(readBytes(in), "UTF-8");
    }

    /**
     * Copies source to destination, replacing whatever destination held.
     */
    public static void copyFile(File source, File destination) throws IOException {
        // Missing parent folders are made first. FileOutputStream then truncates any existing
        // destination before writing.
        File parent = destination.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(source);
        // Nested try blocks close the input even when opening the output fails.
        try {
            OutputStream out = new FileOutputStream(destination);
            try {
                copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Package-private so ZipUtils can copy one entry. A ZipInputStream returns -1 at the end of
     * each entry, and this loop stops there without closing the stream.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * The input is closed even when reading fails. The ByteArrayOutputStream holds only memory and
     * needs no close.
     */
    private static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
