/*
 * Describes one price tier, made Serializable so it can be passed whole between components.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PriceListing(
    @SerializedName("duration") val duration: String,
    @SerializedName("currency_symbol") val currencySymbol: String,
    @SerializedName("durationLabel") val durationLabel: String,
    @SerializedName("price") val price: Double,
    @SerializedName("stickers") val stickers: Double,
    @SerializedName("users") val users: String,
    @SerializedName("usersLabel") val usersLabel: String
) : Serializable {

    /**
     * Truncates stickers toward zero to build an upper-bound label; for example, 50.9 gives "<=
     * 50".
     */
    public fun stickersCount() :String{
        return "<= ${stickers.toInt()}";
    }
}
