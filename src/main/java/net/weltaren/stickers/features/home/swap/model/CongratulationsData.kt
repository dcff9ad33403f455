/*
 * Serializable holder for an album's stickers and details, with every field optional except
 * albumId, which defaults to zero.
 */
package net.weltaren.stickers.features.home.swap.model

import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import java.io.Serializable

data class CongratulationsData(
    val stickers: List<MySticker>? = null,
    val albumId: Int = 0,
    val albumName: String? = null,
    val albumImage: String? = null,
    val createdBy: String? = null
) : Serializable
