/*
 * Wraps the optional StorePacksData payload of a response, and retrieveData() returns that
 * nullable value to satisfy the DataResponse contract.
 */
package net.weltaren.stickers.features.home.store.model

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class PackMetaResponse(
    val data: StorePacksData?,
) : BaseResponse() , DataResponse<StorePacksData> {
    override fun retrieveData() = data
}
