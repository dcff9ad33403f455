/*
 * Friend group record read by Gson and Serializable; it can show its creation timestamp as a
 * day/month/year date.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

import net.weltaren.stickers.utilities.extensions.getDate

data class FriendGroupDetails(
        @SerializedName("created_at")
        val createdAt: Long,
        @SerializedName("id")
        val id: Int,
        @SerializedName("grp_name")
        var grp_name: String,
        @SerializedName("image")
        var image: String,
        @SerializedName("user_name")
        var user_name: String,
        ) : Serializable {
    /**
     * Passes createdAt as text to the getDate extension, then formats that result as dd/MM/yyyy in
     * the device's default locale, using a new formatter on each call.
     */
    fun getDateString(): String {
      return  SimpleDateFormat("dd/MM/yyyy" , Locale.getDefault()).format(
            getDate(createdAt.toString())
        )
    }
}
