/*
 * Bitmap utilities for saving, capturing, splitting, trimming and typing images. saveBitmap writes
 * a bitmap to a file whose path getPathNameToSaveBitmap can supply. getFrameBitmap captures a
 * view's pixels, possibly asynchronously, and hands them back through LiveData, while splitBitmap
 * and trim cut new bitmaps out of regions of an existing one. getMimeType resolves a URI's type.
 * The functions keep no shared state; only the storage folder is found through the application
 * instance.
 */
package net.weltaren.stickers.utilities.helper

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.webkit.MimeTypeMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.FileOutputStream
import net.weltaren.stickers.StickersApplication

/**
 * Writes [bitmap] to [path] and returns [path]. It is written as JPEG when [mimeType] names jpeg,
 * or, with no mimeType, when the path ends in .jpg or .jpeg; as PNG otherwise. A null bitmap
 * writes nothing, and the returned path then names no new file.
 */
fun saveBitmap(bitmap: Bitmap?, path: String, mimeType: String? = null): String {
    if (bitmap != null) {
        // An explicit mimeType wins over the extension: "image/png" with the path a.jpg does not
        // contain "jpeg", so the file is written as PNG.
        val isJpeg = mimeType?.contains("jpeg", true)
            ?: (path.endsWith(".jpg", true) || path.endsWith(".jpeg", true))
        val format = if (isJpeg) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
        // Parent folders are created first so that FileOutputStream does not fail on a missing
        // directory.
        File(path).parentFile?.mkdirs()
        // Quality 100 matters only for JPEG, since PNG is lossless and ignores it; use closes the
        // stream even if compress throws.
        FileOutputStream(path).use { bitmap.compress(format, 100, it) }
    }
    return path
}

/**
 * Extension form of [saveBitmap].
 */
@JvmName("saveBitmapTo")
fun Bitmap?.saveBitmap(path: String, mimeType: String? = null): String = saveBitmap(this, path, mimeType)

/**
 * A new, uniquely named file with this extension (no dot) in the app's pictures folder "panini",
 * returned as its absolute path.
 */
fun getPathNameToSaveBitmap(extension: String): String {
    val directory = File(StickersApplication.mApplication.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini")
    if (!directory.exists()) directory.mkdirs()
    // createTempFile adds a unique suffix, so files made in the same millisecond do not collide.
    return File.createTempFile(System.currentTimeMillis().toString(), ".$extension", directory).absolutePath
}

/**
 * Renders [view] as shown on screen into a bitmap of its current size, delivered once through the
 * returned LiveData. From Android 8 the pixels are copied from [activity]'s window, which also
 * captures hardware bitmaps that software drawing cannot; otherwise, or if the copy fails, the
 * view is drawn onto a canvas.
 */
fun getFrameBitmap(view: View, activity: Activity): LiveData<Bitmap> {
    val bitmapData = MutableLiveData<Bitmap>()
    // The view must already be laid out: with a width or height of 0, createBitmap throws.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // PixelCopy takes window coordinates, so the area is the view's position in the window
        // plus its size; a 200×100 view at (10, 50) copies (10, 50, 210, 150).
        val area = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        // The callback runs on the main looper, where setting the LiveData value is allowed; until
        // then the LiveData holds no value.
        PixelCopy.request(activity.window, area, bitmap, { result ->
            if (result != PixelCopy.SUCCESS) view.draw(Canvas(bitmap))
            bitmapData.value = bitmap
        }, Handler(Looper.getMainLooper()))
    } else {
        view.draw(Canvas(bitmap))
        // The value is set synchronously here, and setValue requires the main thread, so the
        // caller must be on it.
        bitmapData.value = bitmap
    }
    return bitmapData
}

/**
 * Extension form of [getFrameBitmap].
 */
@JvmName("getFrameBitmapOf")
fun View.getFrameBitmap(activity: Activity): LiveData<Bitmap> = getFrameBitmap(this, activity)

/**
 * Cuts the bitmap into [rows] × [cols] equal tiles, listed row by row from the top left. Pixels
 * left over when the size does not divide evenly are dropped.
 */
fun Bitmap.splitBitmap(rows: Int, cols: Int): ArrayList<Bitmap> {
    // Integer division: a 100×100 bitmap cut into 3×3 gives 33-pixel tiles, and the last row and
    // column of pixels are dropped.
    val tileWidth = width / cols
    val tileHeight = height / rows
    val tiles = ArrayList<Bitmap>(rows * cols)
    for (row in 0 until rows) {
        for (col in 0 until cols) {
            // Tile (row, col) starts at (col × tileWidth, row × tileHeight); with 33-pixel tiles,
            // row 1, col 2 starts at (66, 33).
            tiles.add(Bitmap.createBitmap(this, col * tileWidth, row * tileHeight, tileWidth, tileHeight))
        }
    }
    return tiles
}

/**
 * The MIME type of [uri]: from the content resolver for content:// URIs, otherwise from the file
 * extension. Null when it cannot be told.
 */
fun getMimeType(context: Context, uri: Uri): String? =
    if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        // The resolver asks the provider that owns the URI, which may answer null.
        context.contentResolver.getType(uri)
    } else {
        // The extension is taken from the end of the path, so a path ending in B.PNG gives "PNG",
        // lowercased to "png" before the lookup.
        MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase()) }
    }

/** The bitmap cropped to the bounds of its non-transparent pixels; itself when all are transparent. */
fun Bitmap.trim(): Bitmap {
    // All pixels are read in one call with a stride of width, so pixel (x, y) sits at index y ×
    // width + x.
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    var minX = width
    var minY = height
    var maxX = -1
    var maxY = -1
    for (y in 0 until height) {
        for (x in 0 until width) {
            // The top byte of an ARGB int is alpha; ushr 24 isolates it, so any pixel with alpha
            // above 0 counts as content.
            if (pixels[y * width + x] ushr 24 != 0) {
                if (x < minX) minX = x
                if (x > maxX) maxX = x
                if (y < minY) minY = y
                if (y > maxY) maxY = y
            }
        }
    }
    // maxX still at -1 means no visible pixel was found. Otherwise, visible pixels spanning x 3..7
    // and y 2..4 give a 5×3 crop at (3, 2).
    return if (maxX < 0) this else Bitmap.createBitmap(this, minX, minY, maxX - minX + 1, maxY - minY + 1)
}
