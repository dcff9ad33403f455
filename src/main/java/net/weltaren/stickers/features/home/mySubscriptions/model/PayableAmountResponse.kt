/*
 * Response wrapper whose retrieveData hands the PayableAmount, or null when it is missing, to code
 * that works on any DataResponse.
 */
package net.weltaren.stickers.features.home.mySubscriptions.model

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class PayableAmountResponse(
    val data: PayableAmount? = null
): BaseResponse(), DataResponse<PayableAmount> {
    override fun retrieveData(): PayableAmount? {
        return data
    }
}
