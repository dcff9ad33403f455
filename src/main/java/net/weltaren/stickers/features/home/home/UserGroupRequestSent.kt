/*
 * Wraps the sent group requests of a response, which Gson reads from the "data" key; retrieveData
 * returns them, or null when the key was missing.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class UserGroupRequestSent(@SerializedName("data") val data : GroupRequestSent? = null) : BaseResponse(), DataResponse<GroupRequestSent> {
    override fun retrieveData(): GroupRequestSent? {
        return data
    }
}
