/*
 * Maps the outcome of a Retrofit call whose body is a DataResponse of String into a single
 * Resource posted on data. Failures thrown by the call or its JSON conversion go through onFailure
 * with the throwable attached. HTTP replies go through onResponse, which tests success first, then
 * 410, then a refused GoogleAccessId URL, and otherwise reports a generic error.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state but the LiveData it writes to; each completed call posts exactly once.
 */
class GetSvgImageCallback(val data: MutableLiveData<Resource<Any?>>):  Callback<DataResponse<String>>{

    override fun onFailure(call: Call<DataResponse<String>>, t: Throwable) {
        val message = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        // Only this path keeps the throwable in the error Resource; onResponse errors carry just a
        // string.
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(
        call: Call<DataResponse<String>>,
        response: Response<DataResponse<String>>
    ) {
        // A reply with a code from 200 to 299 but no body skips here and, having neither code 410
        // nor 403, reaches the last branch.
        if (response.isSuccessful && response.body() != null) {
            // The body is cast to both DataResponse and BaseResponse; a successful call with no
            // body makes body() null and goes to the error branch.
            data.postValue(
                Resource.success(
                    (response.body() as DataResponse<*>).retrieveData(),
                    (response.body() as BaseResponse).message
                )
            )
        } else if (response.code() == 410) {
            // "410" is prepended directly, so an error text "gone" becomes "410gone".
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        } else if (response.code() == 403 && response.raw().request().url().toString()
                .contains("GoogleAccessId")
        ) {
            // A signed URL was refused; the URL itself is passed on as the error
            val message = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            // Observers receive the request URL rather than the logged message, and no toast is
            // raised on this path.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        }
    }

}
