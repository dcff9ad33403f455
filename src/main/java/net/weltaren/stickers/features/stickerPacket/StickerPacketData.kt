/*
 * Gson model of one sticker packet's metadata: its template schema, image and thumbnail strings,
 * strip colour, rarity, sticker count and status.
 */
package net.weltaren.stickers.features.stickerPacket

import com.google.gson.annotations.SerializedName

/**
 * id is a non-null Int that falls back to -1 when "id" is missing; rarity is typed Any, so Gson
 * keeps whatever JSON shape arrives.
 */
data class StickerPacketData(

    @field:SerializedName("pack_schema")
    var packSchema: StickerPackTemplate? = null,

    @field:SerializedName("image")
    var image: String? = null,

    @field:SerializedName("thumbnail")
    var thumbnail: String? = null,

    @field:SerializedName("strip_color")
    var stripColor: StripColor? = null,

    @field:SerializedName("id")
    var id: Int = -1,

    @field:SerializedName("rarity")
    var rarity: Any? = null,

    @field:SerializedName("stickers_in_pack")
    var stickersInPack: Int? = null,

    @field:SerializedName("status")
    var status: String? = null
)
