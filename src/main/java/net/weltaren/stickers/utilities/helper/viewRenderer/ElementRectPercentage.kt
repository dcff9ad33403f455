/*
 * Holds an element's rectangle values plus optional angle and separate center coordinates.
 */
package net.weltaren.stickers.utilities.helper.viewRenderer

data class ElementRectPercentage(
    var x: Float,
    var y: Float,
    var width: Float,
    var height: Float,
    var angle: Float?,
    var centerX: Float?,
    var centerY: Float?
)
