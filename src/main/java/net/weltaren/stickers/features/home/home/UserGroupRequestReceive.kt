/*
 * Wraps the received group requests of a response: Gson fills data from the "data" key, and
 * retrieveData returns it, or null when absent.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class UserGroupRequestReceive(@SerializedName("data") val data : GroupRequestReceive? = null) : BaseResponse(), DataResponse<GroupRequestReceive> {
    override fun retrieveData(): GroupRequestReceive? {
        return data
    }

}
