/*
 * Reads an SVG file from a path, with or without a "file:" prefix, into two maps that each call
 * first clears. parseSvg walks path and rect elements with a non-empty style attribute and,
 * through addSelected, stores each whole style and its "fill:" part keyed by the element's id;
 * changeColorsInSvg uses this method. parse instead reads the text of style elements and stores
 * each class rule that sets a fill, keyed by ".class", together with its fill value. A missing
 * file leaves both maps empty, and a root element other than svg makes require throw.
 */
package net.weltaren.stickers.utilities.helper

import android.text.TextUtils
import android.util.Xml
import java.io.File
import java.io.FileInputStream
import net.weltaren.stickers.utilities.extensions.LogUtil
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class SvgXMLParser : SvgParsing {
    /**
     * Holds full style text, keyed by element id after parseSvg or by ".class" after parse.
     */
    override var styles = HashMap<String, String>()
    /**
     * Holds fill text under the same keys: "fill:#A1B2C3" after parseSvg, ":#A1B2C3" after parse.
     */
    override var colors = HashMap<String, String>()
    override fun parseSvg(path: String) {
        // Results of any earlier call are dropped, so one instance holds only the last file read.
        styles.clear()
        colors.clear()
        val updatedPath = if (path.startsWith("file:")) path.substring(5) else path
        if (File(updatedPath).exists()) {
            FileInputStream(File(updatedPath)).use { inputStream ->
                val factory = XmlPullParserFactory.newInstance()
                val parser = factory.newPullParser()
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                parser.setInput(inputStream, null)
                // nextTag moves to the root element, which must be svg or require throws an
                // XmlPullParserException.
                parser.nextTag()
                parser.require(XmlPullParser.START_TAG, "", "svg")
                // nextToken reports every token, including text and comments, so only start tags
                // are acted on; nested elements are still reached because no children are skipped.
                while (parser.eventType !== XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG) {

                        // Only path and rect elements are read; other shapes such as circle are
                        // ignored.
                        if (parser.name == "path") {
                            parser.require(XmlPullParser.START_TAG, "", "path")
                            if (!TextUtils.isEmpty(parser.getAttributeValue(null, "style"))) {
                                addSelected(parser)
                            }
                        }
                        if (parser.name == "rect") {
                            parser.require(XmlPullParser.START_TAG, "", "rect")
                            if (!TextUtils.isEmpty(parser.getAttributeValue(null, "style"))) {
                                addSelected(parser)
                            }
                        }
                    }
                    parser.nextToken()
                }
            }
        }
    }

    override fun parse(path: String) {
        styles.clear()
        colors.clear()
        val updatedPath = if (path.startsWith("file:")) path.substring(5) else path
        if (File(updatedPath).exists()) {
            FileInputStream(File(updatedPath)).use { inputStream ->
                val parser = Xml.newPullParser()
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                parser.setInput(inputStream, null)
                parser.nextTag()
                parser.require(XmlPullParser.START_TAG, "", "svg")
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType != XmlPullParser.START_TAG) {
                        continue
                    }
                    val name: String? = parser.name
                    if (name == "style") {
                        parser.require(XmlPullParser.START_TAG, "", "style")
                        // The style element is read only when the token right after its start tag
                        // is text.
                        if (parser.next() == XmlPullParser.TEXT) {
                            val style = parser.text
                            // After whitespace is removed, splitting on dots gives one entry per
                            // class rule; the first piece comes before any class and is skipped.
                            // A dot before a digit is a decimal point (opacity:0.5), not a class.
                            val colorFiles = style.replace(" ", "")
                                .replace("\n", "").replace("\t", "").split(Regex("\\.(?![0-9])"))
                            for (i in 1 until colorFiles.size) {
                                if (i > 0 && colorFiles[i].contains("fill:")) {
                                    LogUtil.info("ColorFiles", colorFiles[i])
                                    // For "cls-1{fill:#A1B2C3;}" the key is ".cls-1" and the
                                    // stored value is the rule text itself, without a leading dot.
                                    styles["." + colorFiles[i].substring(
                                        0,
                                        colorFiles[i].indexOf("{")
                                    )] = colorFiles[i]
                                    val style =
                                        "." + colorFiles[i].substring(0, colorFiles[i].indexOf("{"))
                                    // Takes the fill's colon and value, for example ":#A1B2C3"
                                    // from "fill:#A1B2C3;", up to the next ";" or "}".
                                    val fillColon = colorFiles[i].indexOf("fill:") + "fill".length
                                    val fillEnd = colorFiles[i].indexOfAny(charArrayOf(';', '}'), fillColon)
                                    val color = colorFiles[i].substring(
                                        fillColon,
                                        if (fillEnd >= 0) fillEnd else colorFiles[i].length
                                    )
                                    // colors gets ":#A1B2C3" under the same ".cls-1" key.
                                    colors[style] = color
                                    val stylePath = colors[style]
                                    stylePath?.run { LogUtil.info("ColorFiles", stylePath) }
                                }

                            }
                        }

                    }

                }
            }

        }

    }


    /**
     * Called with the parser on a path or rect start tag whose style attribute is non-empty.
     */
    private fun addSelected(parser: XmlPullParser) {

        if (!TextUtils.isEmpty(parser.getAttributeValue(null, "id"))) {
            // An element with no id adds nothing to styles, though its fill below is still stored
            // under whatever getAttributeValue returned for id.
            styles[parser.getAttributeValue(null, "id")] =
                parser.getAttributeValue(null, "style")
        }
        val style = parser.getAttributeValue(null, "style")
        val key = parser.getAttributeValue(null, "id")
        // A style without "fill:" has no color; a fill at the end runs to the end of the style.
        val fillStart = style.indexOf("fill:")
        if (fillStart >= 0) {
            val fillEnd = style.indexOf(";", fillStart)
            // For "fill:#A1B2C3;stroke:none" the color is "fill:#A1B2C3", keeping the "fill:"
            // prefix, unlike parse.
            val color = style.substring(
                fillStart,
                if (fillEnd >= 0) fillEnd else style.length
            )
            colors[key] = color
        }


    }


}
