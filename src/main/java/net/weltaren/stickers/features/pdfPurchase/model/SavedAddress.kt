package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * One address of the user's address book, in the backend's customer-address form: street is a
 * list of lines and the region is an object. isSelected is not part of the JSON; it marks the
 * address picked on the saved-address screen.
 */
data class SavedAddress(
        @SerializedName("firstname")
        val firstname: String?,
        @SerializedName("lastname")
        val lastname: String?,
        @SerializedName("street")
        val street: ArrayList<String>?,
        @SerializedName("city")
        val city: String?,
        @SerializedName("region_id")
        val regionId: Int?,
        @SerializedName("region")
        val region: Region?,
        @SerializedName("postcode")
        val postcode: String?,
        @SerializedName("country_id")
        val countryId: String?,
        @SerializedName("telephone")
        val telephone: String?,
        var isSelected: Boolean = false
) : Serializable
