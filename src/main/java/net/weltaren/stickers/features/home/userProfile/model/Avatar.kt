/*
 * Avatar parsed by Gson, with a mutable isSelected flag that the grid holder reads to show its
 * selected overlay.
 */
package net.weltaren.stickers.features.home.userProfile.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Avatar(
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("status")
    val status: String? = null,
    var isSelected: Boolean = false
): Serializable
