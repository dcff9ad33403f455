/*
 * Wraps a parsed list of saved addresses plus an email; both default to null.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class AddressesDataResponse(
        @SerializedName("addresses")
        val addresses: ArrayList<SavedAddress?>? = null,
        @SerializedName("email")
        val email: String? = null
) : Serializable
