package net.weltaren.stickers.features.home.notifications

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of the user's notification list. data says what the notification is about and where
 * tapping it leads; name carries the code of a promo-code notification. Every field has a default,
 * so a push payload can be turned into an empty instance and filled in.
 */
data class Notifications(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("title_lang")
    val titleLang: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("user_name")
    val userName: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    // 1 once the notification has been read, 0 before.
    @SerializedName("read_state")
    private var readState: Int? = null,
    @SerializedName("data")
    var data: NotificationType? = null
) : Serializable {

    fun setReadState(readState: Int) {
        this.readState = readState
    }

    fun isRead(): Boolean = readState == 1
}
