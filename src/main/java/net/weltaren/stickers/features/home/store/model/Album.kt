/*
 * Holds two integer counts that Gson reads from the JSON keys created and subscribed.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class Album(
    @SerializedName("created")
    val created: Int,
    @SerializedName("subscribed")
    val subscribed: Int
)
