/*
 * Wraps a ColorPattern with a mutable isSelected flag that starts as false.
 */
package net.weltaren.stickers.utilities.network.templateDetails

import java.io.Serializable

data class ColorPatternForDisplay(
    val colorPattern: ColorPattern,
    var isSelected: Boolean = false
):Serializable
