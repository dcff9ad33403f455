/*
 * Holds one coin bundle as parsed by Gson, with every mapped field nullable and defaulting to
 * null.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

/**
 * sku is read from the bundle_id key, while amount has no annotation and maps by its own name.
 */
data class Coin (
    @SerializedName("image")
    val image: String? = null,

    @SerializedName("price")
    var price: Float? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("bundle_id")
    val sku: String? = null,

    @SerializedName("coins")
    val coins: Int? = null,

    var amount: String = ""
)
