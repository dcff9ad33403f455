/*
 * Models a server reply whose optional "data" array carries album entries, and hands that array to
 * shared response handling through retrieveData, which may return null when the field is absent.
 */
package net.weltaren.stickers.features.home.albums.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class MyAlbumsResponse(
        @SerializedName("data")
        val data: ArrayList<MyAlbumData>? = null
) : BaseResponse(), Serializable, DataResponse<ArrayList<MyAlbumData>> {
    override fun retrieveData(): ArrayList<MyAlbumData>? {
        return data
    }
}
