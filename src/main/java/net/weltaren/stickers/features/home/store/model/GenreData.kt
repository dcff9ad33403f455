/*
 * Genre list read by Gson, with a count field kept apart from the list itself.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class GenreData(
        @SerializedName("count")
        val count: Int,
        @SerializedName("list")
        val list: List<Genre>
)
