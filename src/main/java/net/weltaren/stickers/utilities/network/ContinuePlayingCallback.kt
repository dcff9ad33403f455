/*
 * Turns the outcome of a Retrofit call typed ContinuePlayingResponse into a Resource posted on the
 * LiveData given at construction. Transport and conversion failures arrive in onFailure, and every
 * HTTP reply arrives in onResponse. Each branch posts exactly one Resource. onResponse picks one
 * branch by status: a 2xx reply with a body becomes success, 410 and the signed-URL 403 get their
 * own errors, and anything else gets a generic error.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.store.model.ContinuePlayingResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import net.weltaren.stickers.utilities.network.Repository.TAG

class ContinuePlayingCallback(private val data: MutableLiveData<Resource<Any?>>) :
    Callback<ContinuePlayingResponse> {

    override fun onFailure(call: Call<ContinuePlayingResponse>, t: Throwable) {
        // A Gson JsonSyntaxException means the reply body could not be converted, so a fixed text
        // replaces the throwable's own message.
        val msg = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else
            Repository.getMessageFromThrowable(t)

        LogUtil.error(TAG, "API failure :$msg")
        debugToast("API failure :$msg")
        // The throwable travels with the message here, unlike the onResponse errors, which post
        // text only.
        data.postValue(Resource.error(msg, t))
    }

    override fun onResponse(
        call: Call<ContinuePlayingResponse>,
        response: Response<ContinuePlayingResponse>
    ) {
        // A 2xx reply with no body, such as 204, fails this test and ends in the final else as an
        // error.
        if (response.isSuccessful && response.body() != null) {
            data.postValue(
                Resource.success(
                    (response.body() as DataResponse<*>).retrieveData(),
                    (response.body() as BaseResponse).message
                )
            )
        } else if (response.code() == 410) {
            val msg: String = "410" + Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$msg")
            debugToast("API error :$msg")
            data.postValue(Resource.error(msg))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // Rejected signed storage URL: the request URL is passed on as the error
            val msg: String = "403" + Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API Parsing error :$msg")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val msg: String = Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$msg")
            debugToast("API error :$msg")
            data.postValue(Resource.error(msg))
        }
    }

}
