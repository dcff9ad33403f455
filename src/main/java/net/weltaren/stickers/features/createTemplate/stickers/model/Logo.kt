/*
 * Holds one logo entry; only selected is mutable, for marking a pick.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

data class Logo(
    val id: Int,
    val name: String,
    val thumbnail: String,
    val image: String,
    var selected: Boolean
)
