/*
 * Recolors a downloaded SVG and shows it in an ImageView. changeColors calls changeColorsInSvg,
 * which parses the file with SvgXMLParser.parseSvg and builds, for each color pattern, a pair: the
 * stored style text and the same text with its fill swapped. It hands both lists to replaceString,
 * which normalizes the file's first style block, swaps each pair in order and writes the result
 * through writeToFile, returning a "file:" URI. loadSvg then strips that prefix, loads the file
 * through Glide and passes a rendered bitmap to its callback.
 */
package net.weltaren.stickers.utilities.helper

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.ColorViewModel
import net.weltaren.stickers.utilities.network.templateDetails.Element
import net.weltaren.stickers.utilities.svgDecoder.SvgLoader

fun loadSvg(
    imageView: ImageView,
    activity: Activity,
    path: String?,
    completion: ((Boolean, Bitmap?) -> Unit)?
) {

    // Everything, including the finishing check and the Glide request, runs on the UI thread, so
    // callers may invoke this from any thread.
    activity.runOnUiThread {
        // Paths from writeToFile look like "file:/storage/..."; dropping the five-character scheme
        // leaves "/storage/...", the same form a plain path has.
        val svgPath = path?.run { if (this.startsWith("file:")) this.substring(5) else this }

        val circularProgressDrawable = CircularProgressDrawable(activity).apply {
            strokeWidth = 5f
            centerRadius = 30f
            start()
        }

        // A finishing activity gets no request, and the completion is never called in that case.
        if (activity.isFinishing) {
            return@runOnUiThread
        }

        // A null or empty path loads nothing and never calls completion, so callers must not wait
        // on it.
        if (!svgPath.isNullOrEmpty()) {
            val requestBuilder = SvgLoader.pluck()
                .with(activity)
                .requestBuilder
                .listener(object : RequestListener<PictureDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<PictureDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on with its usual failure handling for the
                        // ImageView after the callback.
                        completion?.invoke(false, null)
                        return false
                    }

                    override fun onResourceReady(
                        resource: PictureDrawable?,
                        model: Any?,
                        target: Target<PictureDrawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The non-null assertion throws if Glide reports success with no drawable.
                        val width = (resource?.intrinsicWidth)!!
                        // The height is the intrinsic width times 1.414, so a width of 1000 gives
                        // a 1000 by 1414 bitmap; the drawable's own height is not used.
                        val height = (resource.intrinsicWidth * 1.414).toInt()
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        // The picture is drawn into this bitmap only for the callback; returning
                        // false below still lets Glide put the drawable into the ImageView.
                        resource.setBounds(0, 0, canvas.width, canvas.height)
                        resource.picture.draw(canvas)
                        completion?.invoke(true, bitmap.trim())
                        return false
                    }

                })


            // The path is turned back into a file URI because the request is loaded from a Uri.
            requestBuilder.load((Uri.parse(File(svgPath).toURI().toString()))).into(imageView)

        }

    }
}


fun changeColors(
    context: Activity,
    svgElement: Element?,
    svgImageView: ImageView,
    coverType: Int
): String? {
    // The result is the original path, a "file:" URI of the rewritten copy, or an empty string if
    // writing failed.
    val path = changeColorsInSvg(svgElement, coverType)

    // The completion ignores its result; callers who need the bitmap should call loadSvg
    // themselves.
    loadSvg(svgImageView, context, path) { _, _ ->
    }
    return path
}

fun changeColorsInSvg(svgElement: Element?, coverType: Int): String? {
    var path = svgElement?.properties?.downloadedSvg
    // A null or empty path, or one containing "update" such as the "_updated.svg" files this
    // function writes, is returned without being parsed or rewritten.
    if (path.isNullOrEmpty() || path.contains("update")) {
        return path
    }
    // parseSvg fills parser.styles with each path or rect's style attribute, keyed by the
    // element's id.
    val parser = SvgXMLParser()
    parser.parseSvg(svgElement?.properties?.downloadedSvg!!)


    val styles = ArrayList<String>()
    val colors = ArrayList<String>()
    svgElement.properties?.colorPatterns?.forEach {
        // styleClass is looked up among those ids; a pattern with no match adds nothing to either
        // list.
        val style = parser.styles[it.styleClass]
        // Replaces the fill's value, from its colon to the next semicolon or the style's end, with
        // a hex color; formatting a color int such as 0xFF112233 gives "FF112233", and dropping
        // two characters leaves "#112233".
        val fillColon = style?.let { it.indexOf(":", it.indexOf("fill:")) } ?: -1
        val fillEnd = style?.indexOf(";", fillColon) ?: -1
        val fillColor = if(style!=null)style.replace(
            style.substring(fillColon, if (fillEnd >= 0) fillEnd else style.length),
            ":#" + java.lang.String.format(
                "%02X",
                ColorViewModel(it.color).color
            ).substring(2)
        ) else null
        // A style and its recolored copy are added together or not at all, which keeps the two
        // lists index-aligned for replaceString.
        if (style != null) {
            styles.add(style)
        }
        if (fillColor != null) {
            colors.add(fillColor)
        }
    }
    if (path.startsWith("file:")) {
        path = path.substring(5)
    }

    // Wrapping the application gives a Context whose external pictures directory holds the output
    // folder.
    val getNewPath =
        ContextWrapper(StickersApplication.mApplication)
    // If the source file is missing, the path is returned with its "file:" prefix removed and no
    // copy is made.
    if (path.isNotEmpty() && File(path).exists()) {
        File(getNewPath.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini").mkdirs()
        // Each coverType writes its own file, for example coverType 2 gives
        // ".../panini/panini2_updated.svg", and a later call with the same type overwrites it.
        path = replaceString(
            File(path),
            styles,
            colors,
            getNewPath.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .toString() + "/panini/panini" + coverType + "_updated.svg"
        )

    }
    return path
}

/**
 * readLine drops line terminators, so lines are joined with nothing between them: "a\nb" becomes
 * "ab".
 */
fun getFileContents(file: InputStream): String {
    val reader = BufferedReader(InputStreamReader(file))
    val stringBuilder = StringBuilder()
    var done = false
    while (!done) {
        val line = reader.readLine()
        done = line == null
        if (line != null)
            stringBuilder.append(line)
    }
    // Both the reader and the passed stream are closed here, so the caller must not reuse the
    // stream.
    reader.close()
    file.close()
    return stringBuilder.toString()
}

fun replaceString(
    file: File,
    selectedStyle: ArrayList<String>?,
    replaceStyle: ArrayList<String>?, outPutFileName: String
): String {

    val fin = FileInputStream(file)
    val fileContent = getFileContents(fin)
    // The file must contain both "<style" and "</style>"; if either is missing, an index of -1
    // makes substring throw.
    val styleTagIndex = fileContent.indexOf("<style", 0, true)
    val styleTagEndIndex = fileContent.indexOf("</style>", 0, true)
    val values = fileContent.substring(styleTagIndex, styleTagEndIndex)
    // Only the CSS after the opening tag's ">" is kept, stripped of spaces, newlines and tabs; the
    // original tag's attributes are replaced by type="text/css".
    var style = values.substring(values.indexOf(">") + 1)
    style = "<style type=\"text/css\">${
        style.replace(" ", "")
            .replace("\n", "").replace("\t", "")
    }"

    // String.replace changes every occurrence of the old block's text, not only the first style
    // element.
    var output = fileContent.replace(values, style)

    if (selectedStyle != null && replaceStyle != null && selectedStyle.size > 0) {
        // Pairs are matched by index and compared ignoring case, so replaceStyle must be at least
        // as long as selectedStyle.
        selectedStyle.forEachIndexed { index, element ->
            run {
                val style = selectedStyle[index].replace("\n", "").replace("\t", "")
                val color = replaceStyle[index].replace("\n", "").replace("\t", "")
                output = output.replace(style, color,true)

            }
        }

        return writeToFile(output, outPutFileName)


    }
    // With no pairs, the normalized text is discarded and the original file's URI is returned.
    return file.toURI().toString()

}


/**
 * On success the result is the output file's URI, such as "file:/storage/.../x.svg"; on an
 * IOException the error is logged and an empty string is returned.
 */
fun writeToFile(data: String, outPutFileName: String): String {
    try {
        val f = File(outPutFileName)
        val outputStream = FileOutputStream(f)
        outputStream.write(data.toByteArray())
        outputStream.close()
        return f.toURI().toString()
    } catch (e: IOException) {
        Log.e("Exception", "File write failed: $e")
    }
    return ""
}
