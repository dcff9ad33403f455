/*
 * Stores a list of integers in the SDK's preferences as JSON array text, and offers two file
 * helpers with no shared state: copying a stream and deleting a file or folder tree.
 */
package com.quadavan.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;

/**
 * Stores the list of dismissed activity types the server sends at authentication, plus the file
 * helpers used when SDK data is read or wiped.
 */
public final class DismissActivityConfig {

    private DismissActivityConfig() {
    }

    /**
     * Stores the values under key as JSON array text, such as "[4,7]".
     */
    public static void save(Context context, String key, List<Integer> values) {
        JSONArray array = new JSONArray();
        for (Integer value : values) {
            // Null list elements are put into the array as they are.
            array.put(value);
        }
        // The whole list replaces what was stored under key before; an empty list stores "[]".
        PreferenceStore.getInstance(context).putString(key, array.toString());
    }

    public static void clear(Context context, String key) {
        // Stores null instead of an empty array, so clearing differs from saving an empty list.
        PreferenceStore.getInstance(context).putString(key, null);
    }

    /**
     * Copies in to out without closing either.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read may fill less than the buffer, so only the bytes read are written; -1 marks the end
        // of the stream.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Deletes the file, or the folder with everything in it. A missing file is not an error.
     *
     * @return true when nothing is left at that path
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles gives null for a plain file, so files go straight to the delete below.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored; if any child stays, the folder cannot be deleted and
                // the final call returns false.
                delete(child);
            }
        }
        return file.delete();
    }
}
