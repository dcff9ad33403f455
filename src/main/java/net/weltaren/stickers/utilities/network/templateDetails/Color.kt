/*
 * Serializable value with three Float fields and one Double, all zero by default.
 */
package net.weltaren.stickers.utilities.network.templateDetails

import java.io.Serializable

data class Color(
    var r: Float = 0f,
    val g: Float = 0f,
    val b: Float = 0f,
    val a: Double = 0.0
) : Serializable
