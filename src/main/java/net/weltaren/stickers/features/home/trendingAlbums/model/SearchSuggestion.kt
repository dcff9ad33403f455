/*
 * Gson-mapped search suggestion with a name and id, each null when missing from the JSON.
 */
package net.weltaren.stickers.features.home.trendingAlbums.model

import com.google.gson.annotations.SerializedName

data class SearchSuggestion(
        @SerializedName("name")
        val name: String? = null,

        @SerializedName("id")
        val id: Int? = null

)
