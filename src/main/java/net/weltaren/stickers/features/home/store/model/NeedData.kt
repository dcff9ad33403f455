/*
 * Sticker entry read by Gson, with an integer glue flag, a meta id, a thumbnail and an
 * orientation; dupCount and slot are nullable and default to null.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class NeedData(
    @SerializedName("dup_count")
    val dupCount: Int? = null,
    @SerializedName("is_glued")
    val isGlued: Int,
    @SerializedName("slot")
    val slot: Int? = null,
    @SerializedName("sticker_meta_id")
    val stickerMetaId: Int,
    @SerializedName("thumbnail")
    val thumbnail: String,
    @SerializedName("orientation")
    val orientation: String
)
