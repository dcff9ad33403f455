/*
 * Serializable sticker record holding id, image and thumbnail strings, slot, orientation and an
 * integer is_glued value.
 */
package net.weltaren.stickers.features.home.store.model

import java.io.Serializable

data class Sticker (
    val id: Int,
    val image: String,
    val thumbnail: String,
    val slot: Int,
    val orientation: String,
    val is_glued: Int
) : Serializable
