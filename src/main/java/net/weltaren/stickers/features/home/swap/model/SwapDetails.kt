/*
 * Holds one swap read from JSON by Gson: stickers asked for in need, stickers given in offered,
 * and album fields. It is java.io.Serializable, so it can be written out as one object. The state
 * stays a raw string that the getters below compare to SwapStatusType names.
 */
package net.weltaren.stickers.features.home.swap.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.utilities.helper.constants.APIConstants

data class SwapDetails(

    @SerializedName("status")
    var status: String = "",

    @SerializedName("created_at")
    val createdAt: Long,

    @SerializedName("id")
    val id: Long,

    var endTime: Long = 0L,

    @SerializedName("need")
    val need: List<MySticker>? = null,

    @SerializedName("offered")
    val offered: List<MySticker>? = null,

    @SerializedName("album_id")
    val albumId: Int = 0,

    @SerializedName("albm_nm")
    val albumName: String = "",

    @SerializedName("albm_img")
    val albumImage: String? = null,

    @SerializedName("is_got")
    val isGot: Boolean? = null,

    @SerializedName("created_by")
    val createdBy: String? = null,

    var is_project_album: Int = -1,

    @SerializedName("offered_to")
    val offeredTo: String? = null

) : Serializable {
    val isActive: Boolean get() {
        return status.contentEquals(APIConstants.SwapStatusType.ACTIVE.name)
    }

    fun status(): APIConstants.SwapStatusType {
        // valueOf throws IllegalArgumentException for any text that is not an exact constant name,
        // including the empty default, where the boolean getters return false.
        return APIConstants.SwapStatusType.valueOf(status)
    }

    val isAccepted: Boolean get() {
        return status.contentEquals(APIConstants.SwapStatusType.ACCEPTED.name)
    }

    val isRejected: Boolean get() {
        return status.contentEquals(APIConstants.SwapStatusType.REJECTED.name)
    }


}
