/*
 * Gson model for a response whose "data" array holds localized countries, returned through
 * retrieveData alongside the fields from BaseResponse.
 */
package net.weltaren.stickers.features.login.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

/**
 * This model class handles JSON data.
 *
 */
data class LocalizedCountriesBaseResponse(
    @SerializedName("data") val localizedCountries: ArrayList<LocalizedCountry>? = ArrayList()
) : BaseResponse(), DataResponse<ArrayList<LocalizedCountry>> {
    /**
     * This can return null because the list property is nullable.
     */
    override fun retrieveData() = localizedCountries
}
