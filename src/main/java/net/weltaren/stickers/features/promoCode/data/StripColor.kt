/*
 * Gson-mapped holder of four nullable Int fields, a, b, g and r.
 */
package net.weltaren.stickers.features.promoCode.data

data class StripColor(
    val a: Int?,
    val b: Int?,
    val g: Int?,
    val r: Int?
)
