/*
 * Pairs a time value with the list of Swap records, read from the JSON fields time and list.
 */
package net.weltaren.stickers.features.home.swap.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SwapData(@SerializedName("time")
                    val time: Long,
                    @SerializedName("list")
    val list: ArrayList<Swap>):Serializable
