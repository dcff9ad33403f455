/*
 * Carries the avatar list parsed from the response's "data" key and exposes it as a mutable
 * ArrayList through retrieveData.
 */
package net.weltaren.stickers.features.home.userProfile.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class AvatarListResponse(
    @SerializedName("data")
    val avatar: ArrayList<Avatar>? = null
) : BaseResponse(), DataResponse<ArrayList<Avatar>?> {
    override fun retrieveData(): ArrayList<Avatar>? {
        return  avatar
    }
}
