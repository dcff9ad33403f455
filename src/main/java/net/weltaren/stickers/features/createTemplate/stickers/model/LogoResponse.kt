/*
 * Wraps a logo list under data for DataResponse; with no SerializedName, the JSON keys must match
 * the property names.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import java.io.Serializable
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class LogoResponse(
    val data: ArrayList<Logo>?,
) : BaseResponse(), Serializable, DataResponse<ArrayList<Logo>?> {
    override fun retrieveData(): ArrayList<Logo>? {
        return data
    }
}
