/*
 * Wraps one group's user data, read by Gson from the "data" key, and gives it out through
 * retrieveData, null when the response lacked it.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class UserParticularGroupDetails(@SerializedName("data") val data : GroupUsersData? = null) : BaseResponse(), DataResponse<GroupUsersData> {
    override fun retrieveData(): GroupUsersData? {
        return data
    }
}
