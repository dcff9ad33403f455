/*
 * Declares two POST calls for promo codes, each sending the caller's headers and a caller-built
 * JSON body and decoding into its own response model.
 */
package net.weltaren.stickers.utilities.network

import com.google.gson.JsonObject

import net.weltaren.stickers.features.promoCode.data.PromoCodeCheckResponse
import net.weltaren.stickers.features.promoCode.data.PromoCodeRewardResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface PromoCodeService {

    /**
     * check/claim and claim resolve under the same base URL, so the two calls differ only in the
     * check/ prefix and the decoded model.
     */
    @POST("check/claim")
    fun checkPromoCode(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject
    ): Call<PromoCodeCheckResponse>

    @POST("claim")
    fun claimPromoCode(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject
    ): Call<PromoCodeRewardResponse>

}

// Built by the shared client factory: header and logging interceptors, certificate pinning, token refresh.
val promoCodeService by lazy {
    // Built once on first access like inventoryService, and the trailing slash on the base URL is
    // required by Retrofit.
    BaseApiService.create<PromoCodeService>("https://api.collection-app.example/promocodes/v1/")
}
