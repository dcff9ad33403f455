/*
 * Carries a single integer that Gson reads from the JSON key country_id.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class AlbumCountry(
    @SerializedName("country_id")
    val countryId: Int
)
