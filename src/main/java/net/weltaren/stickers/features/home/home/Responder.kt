/*
 * Gson-mapped profile of a responder with names, nickname, image and email, Serializable so
 * Request and Sender, which embed it, serialize whole.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Responder(
    @SerializedName("first_name") val firstName: String,
    @SerializedName("image") val image: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("nick_name") val nickName: String,
    @SerializedName("email") val email: String
) : Serializable
