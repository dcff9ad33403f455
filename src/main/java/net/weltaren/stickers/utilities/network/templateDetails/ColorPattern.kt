/*
 * Links a list of string ids to a Color, a style class string and a checked flag.
 */
package net.weltaren.stickers.utilities.network.templateDetails

import java.io.Serializable

data class ColorPattern(
    val ids: ArrayList<String>,
    var color: Color,
    var styleClass: String,
    val isChecked: Boolean
):Serializable
