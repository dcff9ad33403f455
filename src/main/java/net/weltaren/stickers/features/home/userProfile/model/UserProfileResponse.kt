/*
 * Wraps the user's profile details parsed from the response's "data" object and returns them
 * through retrieveData, null when the key is absent.
 */
package net.weltaren.stickers.features.home.userProfile.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class UserProfileResponse(
    @SerializedName("data")
    val userDetails: UserDetails? = null
) : BaseResponse(), DataResponse<UserDetails?> {
    override fun retrieveData(): UserDetails? {
        return userDetails
    }
}
