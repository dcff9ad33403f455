/*
 * Delivers the outcome of the nickname-creation request to the LiveData it was built with, as a
 * Resource in success or error state. onFailure covers transport or conversion exceptions;
 * onResponse checks success first, then the 410 and GoogleAccessId 403 cases, and falls back to a
 * generic error.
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

/**
 * Callback needed from Retrofit to handle the response from the server for
 * creating a user nickname
 *
 * @property data the MutableLiveData to send info about the response to
 */
class CreateUserNicknameCallback internal constructor(private val data: MutableLiveData<Resource<Any>>) :
    Callback<BaseApiResponse> {

    override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {
        val errorMessage: String = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // The throwable travels with the error only on this path, so observers can inspect the
        // cause of a failed call.
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<BaseApiResponse>, response: Response<BaseApiResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // The body is cast to DataResponse for its payload and to BaseResponse for its
            // message; postValue allows this to run off the main thread, and values posted before
            // the main thread picks them up collapse to the last one.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            var errorMessage = "410"
            errorMessage += Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // Builds "403" plus the server message solely for the log line; the posted error
            // carries the request URL instead.
            val errorMessage = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }
}
