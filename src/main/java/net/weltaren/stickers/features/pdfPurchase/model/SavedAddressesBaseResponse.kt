/*
 * Wraps the saved-address payload for Gson, and shared response code reaches it through
 * retrieveData from DataResponse.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

/**
 * Carries the saved addresses under "data"; null when the key is absent.
 */
data class SavedAddressesBaseResponse(
        @SerializedName("data")
        val data: AddressesDataResponse? = null
) : BaseResponse(), Serializable, DataResponse<AddressesDataResponse> {
    /**
     * Returns the field unchanged, so a missing key gives null rather than an empty payload.
     */
    override fun retrieveData(): AddressesDataResponse? {
        return data
    }
}
