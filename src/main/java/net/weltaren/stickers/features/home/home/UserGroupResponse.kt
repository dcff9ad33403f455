/*
 * Carries a GroupsList read by Gson from the response's "data" key; retrieveData returns that
 * list, or null if it was absent.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class UserGroupResponse(@SerializedName("data") val data : GroupsList? = null) : BaseResponse(), DataResponse<GroupsList> {
    override fun retrieveData(): GroupsList? {
        return data
    }
}
