/*
 * Gson model for one element of StickerPackTemplatesResponse's list: an id plus its template.
 */
package net.weltaren.stickers.features.stickerPacket

import com.google.gson.annotations.SerializedName

data class StickerPacketItem(

	@field:SerializedName("template")
	val template: StickerPackTemplate? = null,

	@field:SerializedName("id")
	val id: Int? = null
)
