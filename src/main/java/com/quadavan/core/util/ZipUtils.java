/*
 * Extracts a zip stream into a folder. Each entry's canonical path is checked against the folder's
 * canonical path before anything is written.
 */
package com.quadavan.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts zip archives.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Extracts every entry under destinationDir, keeping the archive's folders, and closes the
     * stream. An entry whose path would land outside destinationDir (such as "../x") stops the
     * extraction with an IOException.
     */
    public static void unzip(ZipInputStream zipStream, String destinationDir) throws IOException {
        File destination = new File(destinationDir);
        // Canonical paths resolve ".." and symbolic links, so both sides are compared in the same
        // resolved form.
        String destinationPath = destination.getCanonicalPath();
        try {
            ZipEntry entry;
            while ((entry = zipStream.getNextEntry()) != null) {
                File target = new File(destination, entry.getName());
                String targetPath = target.getCanonicalPath();
                // The separator stops prefix matches on sibling folders. With destination
                // /data/out, the entry "../out2/a" becomes /data/out2/a, which starts with
                // "/data/out" but not "/data/out/", so it is rejected.
                if (!targetPath.equals(destinationPath) && !targetPath.startsWith(destinationPath + File.separator)) {
                    throw new IOException("Zip entry outside of the target folder: " + entry.getName());
                }
                // Archives need not list their folders, so file entries make their parents
                // themselves.
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    OutputStream out = new FileOutputStream(target);
                    try {
                        // Copies only the current entry, because the stream reports its end as -1.
                        StreamUtils.copy(zipStream, out);
                    } finally {
                        out.close();
                    }
                }
                // Moves past any unread rest of the entry before the next getNextEntry.
                zipStream.closeEntry();
            }
        } finally {
            // Closed even after a rejected entry. Files already extracted before the failure stay
            // on disk.
            zipStream.close();
        }
    }
}
