/*
 * Gson model for a login response that wraps the user's LoginData under "data". retrieveData
 * returns it, and it is null when the field is absent or null.
 */
package net.weltaren.stickers.features.login.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

/**
 * This model class handles JSON data.
 *
 */
data class LoginResponse(
    @SerializedName("data") val data: LoginData? = null
) : BaseResponse(), DataResponse<LoginData> {
    override fun retrieveData(): LoginData? {
        return data
    }
}
