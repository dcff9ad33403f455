/*
 * Serializable Gson model of a preview sticker whose is_glued flag is read from the short JSON key
 * g.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StickerPreview(
    @SerializedName("g")
    var is_glued: Int? = null,
    @SerializedName("id")
    val id: Int? = null
): Serializable
