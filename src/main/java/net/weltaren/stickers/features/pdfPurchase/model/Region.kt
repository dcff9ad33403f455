package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A state or province. It arrives in a country's "available_regions" (id, code and name) and as
 * the "region" object of a saved address, where the name comes under "region". Every field is
 * nullable, so keys absent in either form arrive as null.
 */
data class Region(
        @SerializedName("region_id")
        val regionId: String?,
        @SerializedName("region_code")
        val regionCode: String?,
        @SerializedName("region_name")
        val regionName: String?,
        @SerializedName("region")
        val region: String?
) : Serializable
