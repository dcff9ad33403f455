/*
 * Holds one leaderboard entry as parsed by Gson, which maps the snake_case JSON keys onto
 * camelCase properties.
 */
package net.weltaren.stickers.features.leaderboard.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable because Gson leaves absent keys null, and percentage stays a String as
 * sent.
 */
data class Current(
    @SerializedName("glued_count")
    val gluedCount: Int?,
    val rank: Int?,
    @SerializedName("stickers_count")
    val stickersCount: Int?,
    @SerializedName("user_avatar")
    val userAvatar: String?,
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("percentage")
    val percentage: String?,
    @SerializedName("user_nick_name")
    val userNickName: String?,
    @SerializedName("updated_at")
    val updatedAt: Long?
) : Serializable
