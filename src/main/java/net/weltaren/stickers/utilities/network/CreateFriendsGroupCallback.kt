/*
 * Translates a Retrofit callback for FriendsSearchSuggestionsResponse into Resource values on the
 * injected MutableLiveData. The class keeps no state beyond that LiveData, so one instance may be
 * handed to several calls, each posting into the same LiveData. onFailure wraps transport or
 * parsing errors together with the throwable. onResponse tests success first, then 410, then the
 * signed-URL 403, and falls back to a generic error.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.home.FriendsSearchSuggestionsResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import net.weltaren.stickers.utilities.network.Repository.TAG

class CreateFriendsGroupCallback(private val data: MutableLiveData<Resource<Any?>>) :
    Callback<FriendsSearchSuggestionsResponse> {

    override fun onFailure(call: Call<FriendsSearchSuggestionsResponse>, t: Throwable) {
        val msg = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else
            Repository.getMessageFromThrowable(t)

        LogUtil.error(TAG, "API failure :$msg")
        debugToast("API failure :$msg")
        data.postValue(Resource.error(msg, t))
    }

    override fun onResponse(
        call: Call<FriendsSearchSuggestionsResponse>,
        response: Response<FriendsSearchSuggestionsResponse>
    ) {
        if (response.isSuccessful && response.body() != null) {
            data.postValue(
                Resource.success(
                    (response.body() as DataResponse<*>).retrieveData(),
                    (response.body() as BaseResponse).message
                )
            )
        } else if (response.code() == 410) {
            // Status 410 is tested before the 403 case and the fallback, and its code is joined
            // directly to the front of the extracted error message.
            val msg: String = "410" + Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$msg")
            debugToast("API error :$msg")
            data.postValue(Resource.error(msg))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // Rejected signed storage URL: the request URL is passed on as the error
            val msg: String = "403" + Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API Parsing error :$msg")
            // Passing the URL lets observers see which signed link was refused, while the 403 text
            // reaches only the log.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val msg: String = Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$msg")
            debugToast("API error :$msg")
            data.postValue(Resource.error(msg))
        }
    }

}
