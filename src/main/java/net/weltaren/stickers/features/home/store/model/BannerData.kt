/*
 * Holds the banner payload, a count plus the BannerList entries; count comes from the JSON, not
 * from the list's size.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class BannerData(
    @SerializedName("count")
    val count: Int,
    @SerializedName("list")
    val list: List<BannerList>
)
