package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One shipping option offered for an address. Methods of the same carrier share carrierCode and
 * carrierTitle. Every field is nullable because Gson leaves any missing key as null.
 */
data class ShippingMethod(
    @SerializedName("carrier_code") val carrierCode: String?,
    @SerializedName("method_code") val methodCode: String?,
    @SerializedName("carrier_title") val carrierTitle: String?,
    @SerializedName("method_title") val methodTitle: String?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("base_amount") val baseAmount: Double?,
    @SerializedName("available") val available: Boolean?,
    @SerializedName("error_message") val errorMessage: String?,
    @SerializedName("price_excl_tax") val priceExclTax: Double?,
    @SerializedName("price_incl_tax") val priceInclTax: Double?,
    @SerializedName("currency_symbol") val currencySymbol: String?
) : Serializable
