/*
 * Models a JSON record, filled by Gson through the SerializedName keys, that holds a creation
 * time, a group, a receiver id, full responder details and a status. getDateString turns the raw
 * created_at text into a day/month/year string.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import net.weltaren.stickers.utilities.extensions.getDate

data class Sender(
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("group") val group: GroupDetail,
    @SerializedName("id") val id: Int,

    @SerializedName("receiver") val receiver: Int,
    @SerializedName("responder") val responder: Responder,
    @SerializedName("status") val status: String
): Serializable {

    fun getDateString(): String {
        // The pattern follows the device locale; getDate parses createdAt, so getDate decides what
        // happens on text it cannot read.
        val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return formatter.format(getDate(createdAt))
    }
}
