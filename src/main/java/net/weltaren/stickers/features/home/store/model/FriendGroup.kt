/*
 * List of friend group entries read by Gson, together with a time value.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class FriendGroup(
        @SerializedName("list")
        val list: List<FriendGroupDetails>,
        @SerializedName("time")
        val time: Long
)
