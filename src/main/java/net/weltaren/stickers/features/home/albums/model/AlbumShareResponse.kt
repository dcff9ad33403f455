/*
 * Wraps a share response's string payload and hands it back unchanged through the DataResponse
 * retrieveData contract.
 */
package net.weltaren.stickers.features.home.albums.model

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class AlbumShareResponse(

    val data: String

    ) : BaseResponse() ,DataResponse<String>
{
    override fun retrieveData(): String {
     return data
    }
}
