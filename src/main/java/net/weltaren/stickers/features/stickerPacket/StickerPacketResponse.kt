/*
 * Wraps a single StickerPacketData under "data" in a BaseResponse; retrieveData returns null when
 * that key is absent.
 */
package net.weltaren.stickers.features.stickerPacket

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class StickerPacketResponse(

    @field:SerializedName("data")
    val data: StickerPacketData? = null
) : BaseResponse(), DataResponse<StickerPacketData> {
    override fun retrieveData(): StickerPacketData? {
        return data
    }

}
