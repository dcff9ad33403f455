/*
 * Converts a Retrofit SwapListResponse result into a Resource posted on the LiveData held in data.
 * onFailure handles exceptions from the transport or Gson conversion. onResponse checks its cases
 * in order: successful with a body, code 410, code 403 where the URL contains GoogleAccessId, then
 * everything else. Each path posts one value, so a completed call yields one update for the
 * observer.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.swap.model.SwapListResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetSwapDataCallback(val data: MutableLiveData<Resource<Any?>>)
    : Callback<SwapListResponse> {

    override fun onFailure(call: Call<SwapListResponse>, t: Throwable) {
        // Gson syntax errors get a fixed text; other throwables are turned into a message by
        // Repository.
        val message = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        // postValue may be called from a background thread; only the latest pending value is
        // delivered.
        data.postValue(Resource.error(message, t))

    }

    override fun onResponse(
        call: Call<SwapListResponse>,
        response: Response<SwapListResponse>
    ) {

        // Because success is checked first, the 410 and 403 branches see only unsuccessful or
        // bodiless replies.
        if (response.isSuccessful && response.body() != null) {
            // Assumes a body that extends both DataResponse and BaseResponse; an empty
            // successful body goes to the error branch.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(),(response.body() as BaseResponse).message))
        } else if(response.code() == 410){
            // With getErrorMessage returning "x", the posted error is "410x".
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        } else if(response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // A signed URL was refused; the URL itself is passed on as the error
            val message = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            // This branch skips debugToast; the computed 403 message is logged but not posted.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        }

    }
}
