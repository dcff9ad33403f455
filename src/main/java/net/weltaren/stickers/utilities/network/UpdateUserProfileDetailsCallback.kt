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
 * Callback for the API call updating the user's profile details
 */
class UpdateUserProfileDetailsCallback(
    private val data: MutableLiveData<Resource<Any>>
) : Callback<BaseApiResponse> {

    /**
     * The throwable is kept in the error Resource so observers can inspect the cause, not just the
     * message.
     */
    override fun onFailure(
        call: Call<BaseApiResponse>,
        t: Throwable
    ) {
        // Malformed JSON produces the fixed text "JSON syntax error". Other throwables go through
        // Repository.getMessageFromThrowable.
        val message = if (t is JsonSyntaxException) "JSON syntax error"
        else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        // In case of failure, we post the error as a Resource object
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(
        call: Call<BaseApiResponse>, response: Response<BaseApiResponse>
    ) {
        // if API call is success, then the data comes in the response body
        if (response.isSuccessful && response.body() != null) {
            // Success means a 2xx code. The payload comes from retrieveData on the same body that
            // supplies the message.
            val data = (response.body() as DataResponse<Any>).retrieveData()
            this.data.postValue(
                Resource.success(data, (response.body() as BaseResponse).message)
            )
        } else if (response.code() == 410) {
            // Prefixing "410" keeps the status visible in the message, e.g. "410" + "Gone" =
            // "410Gone".
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            // In case of failure, we post the error as a Resource object
            data.postValue(Resource.error(message))
        } else if (response.code() == 403 && response.raw().request().url()
                .toString().contains("GoogleAccessId")
        ) {
            // When the request URL contains "GoogleAccessId", observers receive the full URL as
            // the error, and no toast is shown.
            val message = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // This is the default error path for codes other than 410 and the matched 403.
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            // In case of failure, we post the error as a Resource object
            data.postValue(Resource.error(message))
        }
    }
}
