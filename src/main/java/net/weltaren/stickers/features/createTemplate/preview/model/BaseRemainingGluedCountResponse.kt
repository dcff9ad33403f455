/*
 * Puts an optional RemainingGluedCountResponse payload into the shared BaseResponse shape for
 * DataResponse consumers.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import java.io.Serializable

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class BaseRemainingGluedCountResponse(
    val data: RemainingGluedCountResponse? = null
) : BaseResponse(), Serializable, DataResponse<RemainingGluedCountResponse> {
    /**
     * Returns null when the response carried no data.
     */
    override fun retrieveData(): RemainingGluedCountResponse? {
        return data
    }
}
