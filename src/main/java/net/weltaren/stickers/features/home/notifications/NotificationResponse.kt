/*
 * Holds the notifications that Gson parses from the "data" field. retrieveData returns that list
 * unchanged, so callers get null when the field is missing and must handle it.
 */
package net.weltaren.stickers.features.home.notifications

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class NotificationResponse(
    @SerializedName("data")
    val data: ArrayList<Notifications>? = null
) : BaseResponse(), Serializable, DataResponse<ArrayList<Notifications>> {
    override fun retrieveData(): ArrayList<Notifications>? {
        return this.data
    }
}
