/*
 * Wraps the album counts found under the response's "data" key and hands them out through
 * retrieveData.
 */
package net.weltaren.stickers.features.login.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class UserAlbumInfoResponse(@SerializedName("data") val data: UserAlbumInfo? = null): BaseResponse(), DataResponse<UserAlbumInfo> {
    /**
     * Yields null when the parsed response carried no "data" object.
     */
    override fun retrieveData(): UserAlbumInfo? {
        return data
    }
}
