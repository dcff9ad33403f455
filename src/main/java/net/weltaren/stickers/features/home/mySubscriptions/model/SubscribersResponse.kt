/*
 * Response wrapper whose retrieveData returns the SubscribersData payload, or null when it is
 * missing, for generic DataResponse handling.
 */
package net.weltaren.stickers.features.home.mySubscriptions.model

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class SubscribersResponse(
	val data: SubscribersData? = null
) : BaseResponse(), DataResponse<SubscribersData> {
	override fun retrieveData(): SubscribersData? {
		return data
	}
}
