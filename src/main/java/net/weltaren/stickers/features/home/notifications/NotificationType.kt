/*
 * Carries a notification's extra details, which Gson maps from album_id, swap_id, type and
 * old_group_name. days has no @SerializedName, so Gson's default naming applies to it.
 */
package net.weltaren.stickers.features.home.notifications

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NotificationType(
    @SerializedName("album_id") var album_id: String? = null,
    @SerializedName("swap_id") var swap_id: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("old_group_name") var oldGroupName: String? = null,
    var days: String? = null
) : Serializable
