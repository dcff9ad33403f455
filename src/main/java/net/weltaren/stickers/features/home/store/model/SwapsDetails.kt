/*
 * Describes one swap as Gson maps it from snake_case JSON keys: album details, creator, recipient,
 * and the needed and offered sticker ids together with their MySticker data. Only status is
 * mutable, and both methods read it against the APIConstants.SwapStatusType constants.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import java.io.Serializable

data class SwapsDetails(
    @SerializedName("album_id")
    val albumId: Int,
    @SerializedName("album_is_project_album")
    val albumIsProjectAlbum: Int,
    @SerializedName("album_nm")
    val albumNm: String,
    @SerializedName("album_thumb")
    val albumThumb: String,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("created_by")
    val createdBy: CreatedBy,
    @SerializedName("genre_name")
    val genreName: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("need")
    val need: List<Int>,
    @SerializedName("need_data")
    val needData: List<MySticker>,
    @SerializedName("offered")
    val offered: List<Int>,
    @SerializedName("offered_to")
    val offeredTo: OfferedTo,
    @SerializedName("offred_data")
    val offredData: List<MySticker>,
    @SerializedName("status")
    var status: String
): Serializable{
    /**
     * True only when status exactly matches the ACTIVE constant's name; the comparison is
     * case-sensitive, so a value such as "active" gives false.
     */
    fun isActive(): Boolean {
        return status.contentEquals(APIConstants.SwapStatusType.ACTIVE.name)
    }

    /**
     * valueOf needs status to match a constant name exactly; any other string makes it throw
     * IllegalArgumentException instead of returning a default.
     */
    fun status():APIConstants.SwapStatusType{
        return APIConstants.SwapStatusType.valueOf(status)
    }
}
