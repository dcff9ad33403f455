/*
 * Holds one user from the friends search, with each field mapped from its snake_case JSON key.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FriendsSearchSuggestion(
    @SerializedName("email")
    val email: String = "",
    @SerializedName("first_name")
    val firstName: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("last_name")
    val lastName: String = "",
    @SerializedName("nick_name")
    val nickName: String? = "",
    @SerializedName("user_name")
    val userName: String? = "",
    @SerializedName("image")
    val image: String = "",
    @Transient
    var chipType: String = "Add",
    @Transient
    var isAdmin: Boolean = false
) : Serializable
