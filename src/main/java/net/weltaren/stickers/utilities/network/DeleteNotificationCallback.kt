/*
 * Turns the reply to a notification-deletion request into a Resource on the supplied LiveData:
 * success with the body's data and message, or an error whose text depends on the status code.
 * Retrofit invokes only one of onFailure and onResponse for a given call.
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
 * deleting a notification
 *
 * @property data the MutableLiveData to send info about the response to
 */
class DeleteNotificationCallback internal constructor(private val data: MutableLiveData<Resource<Any>>) :
    Callback<BaseApiResponse> {

    override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {
        // Parse errors from Gson get fixed text; other throwables are described by
        // Repository.getMessageFromThrowable.
        val errorMessage: String = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<BaseApiResponse>, response: Response<BaseApiResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // The body is read twice through casts: as DataResponse for the payload and as
            // BaseResponse for the message.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            // The status code leads the message with no separator, and the same text goes to the
            // log, the debug toast and observers.
            var errorMessage = "410"
            errorMessage += Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            val errorMessage = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            // Observers receive the request URL itself, not the "403"-prefixed text that was only
            // logged.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }
}
