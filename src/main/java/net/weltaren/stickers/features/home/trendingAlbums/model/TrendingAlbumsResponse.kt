/*
 * Wraps the album list parsed from the "data" JSON field and exposes it through DataResponse,
 * alongside whatever BaseResponse carries.
 */
package net.weltaren.stickers.features.home.trendingAlbums.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class TrendingAlbumsResponse(
        @SerializedName("data")
        val data: ArrayList<TrendingAlbum>? = null
) : BaseResponse(), DataResponse<ArrayList<TrendingAlbum>> {
    /**
     * Returns the list as parsed, or null if the field was absent.
     */
    override fun retrieveData(): ArrayList<TrendingAlbum>? {
        return data
    }
}
