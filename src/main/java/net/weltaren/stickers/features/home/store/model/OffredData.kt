/*
 * Holds one sticker entry that Gson parses from JSON, with each field bound to its snake_case key;
 * isGlued arrives as an Int rather than a Boolean.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class OffredData(
    @SerializedName("dup_count")
    val dupCount: Int,
    @SerializedName("is_glued")
    val isGlued: Int,
    @SerializedName("slot")
    val slot: Int,
    @SerializedName("sticker_meta_id")
    val stickerMetaId: Int,
    @SerializedName("thumbnail")
    val thumbnail: String
)
