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
 * Callback for the API call updating the user's profile
 */
class UpdateUserProfileCallback(
    private val data: MutableLiveData<Resource<Any>>
) : Callback<BaseApiResponse> {

    /**
     * Called on transport failure or conversion failure. postValue allows this from a background
     * thread, but only the latest pending value reaches observers.
     */
    override fun onFailure(
        call: Call<BaseApiResponse>,
        t: Throwable
    ) {
        // A JsonSyntaxException is reported as a fixed message rather than the Gson detail.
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
            // The body is read as DataResponse for the payload and as BaseResponse for the message
            // shown alongside it.
            val data = (response.body() as DataResponse<Any>).retrieveData()
            this.data.postValue(
                Resource.success(data, (response.body() as BaseResponse).message)
            )
        } else if (response.code() == 410) {
            // The 410 status is put at the front of the message text, e.g. "410Gone", so observers
            // can match on the prefix.
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            // In case of failure, we post the error as a Resource object
            data.postValue(Resource.error(message))
        } else if (response.code() == 403 && response.raw().request().url()
                .toString().contains("GoogleAccessId")
        ) {
            // For a 403 on a URL containing "GoogleAccessId", only the log uses this text. The
            // Resource holds the URL instead.
            val message = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // This is the fallback for every other unsuccessful code. Its message has no status
            // prefix.
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            // In case of failure, we post the error as a Resource object
            data.postValue(Resource.error(message))
        }
    }
}
