/*
 * Describes one banner entry as Gson maps it from JSON; dates, status and visibility stay raw
 * strings, and nothing here parses them.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

/**
 * isDefault is typed Any, so Gson fills it with whatever JSON type arrives, such as Boolean,
 * Double for any number, or String, and callers must check the type before use.
 */
data class BannerList(
    @SerializedName("deep_link_url")
    val deepLinkUrl: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("end_date")
    val endDate: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: String,
    @SerializedName("is_default")
    val isDefault: Any,
    @SerializedName("name")
    val name: String,
    @SerializedName("ord")
    val ord: Int,
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("visible_to")
    val visibleTo: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("category_info")
    val category_info: String,
)
