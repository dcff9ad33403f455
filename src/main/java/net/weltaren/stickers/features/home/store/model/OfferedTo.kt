/*
 * Pair read by Gson of an image string and the nm value, stored under the keys "img" and "nm".
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class OfferedTo(
        @SerializedName("img")
        val img: String,
        @SerializedName("nm")
        val nm: String
)
