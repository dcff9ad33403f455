/*
 * Declares reading an SVG file path into string-keyed style and color maps.
 */
package net.weltaren.stickers.utilities.helper

interface SvgParsing {
    fun parse(path: String)
    fun parseSvg(path:String)
    var styles:HashMap<String,String>
    var colors:HashMap<String,String>
}
