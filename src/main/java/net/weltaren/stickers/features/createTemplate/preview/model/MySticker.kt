/*
 * Holds one sticker as parsed by Gson, with server fields read under their JSON names. isSelected
 * and stickerNumber have no SerializedName, so Gson keys them by property name. isGluedTrue turns
 * the integer is_glued flag into a Boolean.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.constants.Boolean01

/**
 * Every property is nullable, and dupCount defaults to 0 and isSelected to false.
 */
data class MySticker(
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("duplicate_count")
    var duplicateCount: Int? = null,
    @SerializedName("dup_count")
    var dupCount: Int? = 0,
    @SerializedName("slot")
    var slot: Int? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("thumb")
    var thumb: String? = null,
    @SerializedName("orientation")
    val orientation: APIConstants.Orientation? = null,
    @SerializedName("sticker_meta_id")
    val stickerMetaId: Int? = null,
    @SerializedName("is_glued")
    val isGlued: Int? = null,
    var isSelected : Boolean? = false,
    var stickerNumber : Int? = null,
    @SerializedName("page")
    val page: Int? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("price")
    val price: Int? = null,
    @SerializedName("probability")
    val probability: String? = null
) : Serializable {

   fun isGluedTrue():Boolean{
       val boolean01 = Boolean01.True.value
       // A null, or any value other than Boolean01.True's value, gives false.
       return (isGlued !=null && isGlued == boolean01)
   }

}
