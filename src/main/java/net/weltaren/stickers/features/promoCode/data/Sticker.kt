/*
 * Gson-mapped sticker entry. The JSON keys dup_count and is_glued map to camel-case fields, the
 * other fields map by name, and every field may be null.
 */
package net.weltaren.stickers.features.promoCode.data

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.utilities.helper.constants.APIConstants

data class Sticker(
    @SerializedName("dup_count")
    val dupCount: Int?,
    val id: Int?,
    val image: String?,
    @SerializedName("is_glued")
    val isGlued: Int?,
    val orientation: APIConstants.Orientation?=null,
    val page: Int?,
    val slot: Int?,
    val thumbnail: String?
)
