/*
 * Wraps an optional swap and an optional time read from the JSON keys swap and time.
 */
package net.weltaren.stickers.features.home.swap.model

import com.google.gson.annotations.SerializedName

data class SwapDetailsData(
    @SerializedName("swap")
    val swap: SwapDetails? = null,

    @SerializedName("time")
    val time: Long? =null
)
