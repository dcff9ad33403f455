/*
 * Turns the outcome of a Retrofit call for MySubscriptionsResponse into one Resource posted on
 * data. Transport and parsing failures reach onFailure. Every HTTP reply reaches onResponse, which
 * takes the first matching branch: a successful reply with a body, a 410, a 403 on a URL
 * containing GoogleAccessId, or any other reply.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscriptionsResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * data is the only state; postValue lets the callback run off the main thread, and if several
 * values are posted before the main thread runs, observers see only the last.
 */
class GetSubscriptionsCallback (val data: MutableLiveData<Resource<Any?>>)
    : Callback<MySubscriptionsResponse> {

    override fun onFailure(call: Call<MySubscriptionsResponse>, t: Throwable) {
        // A Gson JsonSyntaxException means a body arrived but did not match the expected JSON, so
        // it gets a fixed message instead of the throwable's text.
        val message = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))

    }

    override fun onResponse(
        call: Call<MySubscriptionsResponse>,
        response: Response<MySubscriptionsResponse>
    ) {

        // isSuccessful covers codes 200 to 299, so a 2xx reply with a null body fails both later
        // code tests and ends in the final else.
        if (response.isSuccessful && response.body() != null) {
            // Both casts assume the body extends DataResponse and BaseResponse; a successful
            // response with an empty body makes body() null and goes to the error branch.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(),(response.body() as BaseResponse).message))
        } else if(response.code() == 410){
            // The code is joined with no separator: if getErrorMessage gave "expired", observers
            // would get "410expired".
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        } else if(response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // A signed URL was refused; the URL itself is passed on as the error
            val message = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            // No toast is shown here, and the 403-prefixed message reaches only the log.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        }

    }
}
