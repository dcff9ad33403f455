/*
 * Gson-mapped names, nickname and image text of a requester, nested in Receiver under the
 * requester key.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName

data class Requester(
    @SerializedName("first_name") val firstName: String,
    @SerializedName("image") val image: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("nick_name") val nickName: String
)
