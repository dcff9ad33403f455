/*
 * Gson-mapped color with nullable alpha, red, green and blue floats; a missing JSON key leaves
 * that channel null.
 */
package net.weltaren.stickers.features.stickerPacket

import com.google.gson.annotations.SerializedName

data class StripColor(
    @SerializedName("a")
    var a: Float? = null,
    @SerializedName("r")
    var r: Float? = null,
    @SerializedName("g")
    var g: Float? = null,
    @SerializedName("b")
    var b: Float? = null
)
