/*
 * Receives the result of a Retrofit call typed BaseApiResponse and reports it through the
 * MutableLiveData passed in, as one Resource per call. onFailure handles calls that never produced
 * a parsed reply, and onResponse sorts HTTP replies by status. postValue is used throughout, so
 * both callbacks may run off the main thread, and observers receive the value later on it.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseApiResponse
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import net.weltaren.stickers.utilities.network.Repository.TAG

class CopyImageCallback(private val data: MutableLiveData<Resource<Any?>>) :
    Callback<BaseApiResponse> {

    override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {
        val msg = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else
            Repository.getMessageFromThrowable(t)

        LogUtil.error(TAG, "API failure :$msg")
        debugToast("API failure :$msg")
        data.postValue(Resource.error(msg, t))
    }

    override fun onResponse(
        call: Call<BaseApiResponse>,
        response: Response<BaseApiResponse>
    ) {
        // The body is cast to DataResponse for the data and to BaseResponse for the message, so
        // the type returned for this call must implement both or the cast throws.
        if (response.isSuccessful && response.body() != null) {
            data.postValue(
                Resource.success(
                    (response.body() as DataResponse<*>).retrieveData(),
                    (response.body() as BaseResponse).message
                )
            )
        } else if (response.code() == 410) {
            // The status is prefixed with no separator, so an error message M becomes "410M".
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
