/*
 * Pack purchase response; retrieveData hands back the Packet, or null when the JSON carries none.
 */
package net.weltaren.stickers.features.home.store.model

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class BuyPackResponse(
    val data: Packet?
) : BaseResponse(), DataResponse<Packet?> {
    override fun retrieveData(): Packet? = data
}
