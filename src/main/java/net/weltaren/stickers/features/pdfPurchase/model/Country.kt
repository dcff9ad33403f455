/*
 * Describes one country as parsed from JSON: an id, two- and three-letter codes, localized and
 * English names, and its regions.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class Country(
        val id: String?,
        @SerializedName("two_letter_abbreviation")
        val twoLetterAbbreviation: String?,
        @SerializedName("three_letter_abbreviation")
        val threeLetterAbbreviation: String?,
        @SerializedName("full_name_locale")
        val fullNameLocale: String?,
        @SerializedName("full_name_english")
        val fullNameEnglish: String?,
        @SerializedName("available_regions")
        val regions: ArrayList<Region>?
) : Serializable
