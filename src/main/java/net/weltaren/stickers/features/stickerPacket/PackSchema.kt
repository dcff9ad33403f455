/*
 * Gson model pairing an Image with TextData, each null when its key is absent.
 */
package net.weltaren.stickers.features.stickerPacket

import com.google.gson.annotations.SerializedName

data class PackSchema(

    @field:SerializedName("image")
    var image: Image? = null,

    @field:SerializedName("text")
    var text:TextData? = null
)
