/*
 * Gson target for a JSON object holding a list of swaps and a time.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class SwapsGot(
    @SerializedName("list")
    val list: List<SwapsDetails>,
    @SerializedName("time")
    val time: Long
)
