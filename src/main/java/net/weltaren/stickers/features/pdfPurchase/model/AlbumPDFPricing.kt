/*
 * Holds one parsed price option: a value, a copy count and a currency symbol.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AlbumPDFPricing(
        @SerializedName("value")
        var value: Int?,
        @SerializedName("copies")
        var copies: Int?,
        @SerializedName("currency_symbol")
        val currencySymbol: String?
) : Serializable
