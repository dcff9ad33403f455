/*
 * Pairs the parsed list of PackList entries with the Long read from the "time" key.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class Packs(

    @SerializedName("list")
    val list: List<PackList>,

    @SerializedName("time")
    val time: Long
)
