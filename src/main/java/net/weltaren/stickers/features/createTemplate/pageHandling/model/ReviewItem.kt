package net.weltaren.stickers.features.createTemplate.pageHandling.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Single comment instance
 */
data class ReviewItem(
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("element_id")
    val elementId: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("page")
    val page: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("status")
    val status: String? = null
) : Serializable
