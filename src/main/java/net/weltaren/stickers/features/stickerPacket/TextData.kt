/*
 * Gson-mapped text entry pairing a nullable string with a nullable integer type code.
 */
package net.weltaren.stickers.features.stickerPacket

import com.google.gson.annotations.SerializedName

data class TextData(
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("type")
    var type: Int? = null
)
