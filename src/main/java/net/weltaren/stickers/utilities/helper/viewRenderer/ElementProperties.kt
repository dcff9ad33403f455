/*
 * Holds an element's position, size, and optional rotation angle and center.
 */
package net.weltaren.stickers.utilities.helper.viewRenderer

data class ElementProperties(
    var x: Float,
    var y: Float,
    var width: Float,
    var height: Float,
    var angle: Float?,
    var center: Float?
)
