/*
 * Holds one user read from JSON with Gson, each field bound to its snake_case key; image may be
 * absent, and Serializable lets a User travel in a Bundle.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class User(
    @SerializedName("email") val email: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("id") val id: Int,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("nick_name") val nickName: String,
    @SerializedName("image") val image : String? = null

): Serializable
