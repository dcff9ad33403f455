/*
 * Wraps the list of StickerPacketItem entries found under "data" in a BaseResponse, so generic
 * response handling can read it through DataResponse.
 */
package net.weltaren.stickers.features.stickerPacket

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class StickerPackTemplatesResponse(

	@field:SerializedName("data")
	val data: ArrayList<StickerPacketItem>? = null
) : BaseResponse(), Serializable, DataResponse<ArrayList<StickerPacketItem>> {
	/**
	 * Returns null when the response carried no "data" key.
	 */
	override fun retrieveData(): ArrayList<StickerPacketItem>? {
		return data
	}
}
