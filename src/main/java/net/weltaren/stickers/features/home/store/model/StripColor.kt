/*
 * Serializable holder of four Float channels, named a, b, g and r.
 */
package net.weltaren.stickers.features.home.store.model

import java.io.Serializable

data class StripColor (
    val a: Float,
    val b: Float,
    val g: Float,
    val r: Float
) : Serializable
