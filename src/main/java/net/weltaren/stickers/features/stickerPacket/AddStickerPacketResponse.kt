/*
 * Holds a single integer as a BaseResponse and returns it unchanged through the DataResponse
 * retrieveData method.
 */
package net.weltaren.stickers.features.stickerPacket

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class AddStickerPacketResponse(
    val data: Int
) : BaseResponse(), DataResponse<Int> {
    override fun retrieveData(): Int {
        return data
    }
}
