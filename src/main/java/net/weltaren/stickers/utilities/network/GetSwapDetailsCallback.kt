/*
 * Posts the result of a Retrofit call for SwapDetailsResponse as a Resource on data. A thrown
 * failure goes to onFailure and keeps its throwable. An HTTP reply goes to onResponse, where a
 * successful reply with a body becomes a success holding the body's data and message. 410 and
 * other errors become text errors, and a 403 on a GoogleAccessId URL posts that URL.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.swap.model.SwapDetailsResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The LiveData passed in is the only thing this callback changes.
 */
class GetSwapDetailsCallback(val data: MutableLiveData<Resource<Any?>>)
    : Callback<SwapDetailsResponse> {

    override fun onFailure(call: Call<SwapDetailsResponse>, t: Throwable) {
        // A JsonSyntaxException gets a fixed message instead of Repository's message for the
        // throwable.
        val message = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))

    }

    override fun onResponse(
        call: Call<SwapDetailsResponse>,
        response: Response<SwapDetailsResponse>
    ) {

        // isSuccessful is true only for codes 200 to 299; a null body there falls past both code
        // checks to the generic error.
        if (response.isSuccessful && response.body() != null) {
            // Both casts require a body implementing DataResponse and BaseResponse, or they
            // throw; a null body goes to the error branch.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(),(response.body() as BaseResponse).message))
        } else if(response.code() == 410){
            // No separator is added, so a message "m" is posted as "410m".
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        } else if(response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // A signed URL was refused; the URL itself is passed on as the error
            val message = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            // The error text here is the URL itself; the 403 message goes only to the log, and no
            // toast appears.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        }

    }
}
