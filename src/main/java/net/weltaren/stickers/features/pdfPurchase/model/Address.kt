/*
 * Holds one postal address parsed by Gson, where @SerializedName maps JSON keys like "firstname"
 * or "region_id" onto camelCase properties; Serializable allows Java serialization.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Address(
        @SerializedName("firstname")
        val firstName: String?,
        @SerializedName("lastname")
        val lastName: String?,
        val street: String?,
        val city: String?,
        @SerializedName("region_id")
        val regionId: Int?,
        val region: String?,
        @SerializedName("region_code")
        val regionCode: String?,
        val postcode: String?,
        @SerializedName("country_id")
        val countryId: String?,
        var countryName: String = "",
        val telephone: String?,
        @SerializedName("default_billing")
        val defaultBilling: String? = null,
        @SerializedName("default_shipping")
        val defaultShipping: String? = null
) : Serializable
