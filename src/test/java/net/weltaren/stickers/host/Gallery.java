/*
 * Serves gallery pictures to the app under Robolectric. install registers this provider for the
 * media authority, and add records a local file and returns the numbered content URI that names
 * it. Every later call turns a URI back into its file through file(uri), which maps the trailing
 * number to a 1-based place in the shared static list. getType answers from the file's extension,
 * query gives one row describing the file, and openFile opens it read-only. A URI that names no
 * picture gives null, or FileNotFoundException from openFile.
 */
package net.weltaren.stickers.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's media store (authority "media") as far as a picture picked in the gallery goes: the
 * gallery hands the app content://media/external/images/media/N, whose type, file (_data) and
 * bytes the app reads through its ContentResolver. The pictures are files on this machine.
 */
public final class Gallery extends ContentProvider {
    /**
     * Shared by every provider instance and never emptied, so a number once handed out stays valid
     * for the whole JVM.
     */
    private static final List<File> pictures = new ArrayList<>();

    /** Starts the media store, as the device runs it. */
    static void install() {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The content URI the gallery hands out for the picture [file]. */
    public static Uri add(File file) {
        pictures.add(file);
        // The number is the list size after adding, so the first picture is .../media/1 and the
        // second .../media/2.
        return Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/" + pictures.size());
    }

    private static File file(Uri uri) throws FileNotFoundException {
        // Other media-store paths (e.g. the thumbnails a picture loader asks for) name no picture.
        String segment = uri.getLastPathSegment();
        // A missing or non-numeric last segment becomes 0, which the range check below rejects.
        int n = segment != null && segment.matches("\\d+") ? Integer.parseInt(segment) : 0;
        if (n < 1 || n > pictures.size()) throw new FileNotFoundException(uri.toString());
        return pictures.get(n - 1);
    }

    @Override
    public String getType(Uri uri) {
        try {
            String name = file(uri).getName().toLowerCase();
            // Decided by the lower-cased extension: Cat.PNG gives image/png, photo.jpeg gives
            // image/jpeg, and anything else gives null.
            return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : null;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        try {
            File f = file(uri);
            // Projection, selection, arguments and sort order are ignored; the single row always
            // holds the absolute path, the file name and the length in bytes.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.SIZE});
            cursor.addRow(new Object[] {f.getAbsolutePath(), f.getName(), f.length()});
            return cursor;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Always opened read-only, whatever mode the caller asks for.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
