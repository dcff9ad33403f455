/*
 * Reports the result of a promo-code type check to the caller's MutableLiveData as a Resource.
 * Failures before a usable reply reach onFailure, which posts an error carrying the throwable.
 * Replies reach onResponse. A 2xx body is unwrapped into its data and message. A 410 or a generic
 * failure is turned into an error string via Repository.getErrorMessage. A 403 on a URL containing
 * GoogleAccessId is reported by posting that URL.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.promoCode.data.PromoCodeCheckResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckPromoCodeTypeCallback(private val data: MutableLiveData<Resource<Any?>>) :
    Callback<PromoCodeCheckResponse> {

    override fun onFailure(call: Call<PromoCodeCheckResponse>, t: Throwable) {
        // JsonSyntaxException comes from Gson when the reply cannot be parsed, and gets a fixed
        // text instead of its own message.
        val message = if (t is JsonSyntaxException)
            "JSON syntax error"
        else
            Repository.getMessageFromThrowable(
                t
            )
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(
        call: Call<PromoCodeCheckResponse>,
        response: Response<PromoCodeCheckResponse>
    ) {
        // A successful response without a body goes to the error branch, as in
        // Repository.networkCall.
        if (response.isSuccessful && response.body() != null) {
            // Assumes the body is a DataResponse; another body throws on this cast.
            val response1: DataResponse<*>? = response.body() as DataResponse<*>
            val o:Any? = (response1)?.retrieveData()
            // The message comes from casting the same body to BaseResponse, so the body must
            // satisfy both casts.
            data.postValue(Resource.success(o, (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            val errorMessage = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw().request().url()
                .toString().contains("GoogleAccessId")
        ) {
            // Rejected signed storage URL: the URL itself is passed on as the error
            val errorMessage = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            // The "403" message built above is only logged; the posted error text is the full
            // request URL.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            // This covers any remaining code, and also a 2xx reply with a null body. Unlike the
            // 410 branch, the message is posted without a code prefix.
            data.postValue(Resource.error(errorMessage))
        }
    }
}
