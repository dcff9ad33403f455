/*
 * Holds one leaderboard entry from the others list, using the same Gson key mapping as Current
 * plus an is_current_user field.
 */
package net.weltaren.stickers.features.leaderboard.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * isCurrentUser is an Int, as sent, not a Boolean; all fields are nullable since Gson leaves
 * absent keys null.
 */
data class Other(
    @SerializedName("glued_count")
    val gluedCount: Int?,
    @SerializedName("is_current_user")
    val isCurrentUser: Int?,
    val rank: Int?,
    @SerializedName("stickers_count")
    val stickersCount: Int?,
    @SerializedName("user_avatar")
    val userAvatar: String?,
    @SerializedName("percentage")
    val percentage: String?,
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("user_nick_name")
    val userNickName: String?,
    @SerializedName("updated_at")
    val updatedAt: Long?
) : Serializable
