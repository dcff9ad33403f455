package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.model.UploadFileResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for the API call uploading an image
 */
class UploadImageCallback(
    private val data: MutableLiveData<Resource<Any>>
) : Callback<UploadFileResponse> {

    /**
     * Invoked without an HTTP response. postValue delivers on the main thread, and only the latest
     * pending value is seen.
     */
    override fun onFailure(
        call: Call<UploadFileResponse>,
        t: Throwable
    ) {
        // JsonSyntaxException is turned into a fixed message, while other failures use the message
        // from Repository.
        val message = if (t is JsonSyntaxException) "JSON syntax error"
        else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        // In case of failure, we post the error as a Resource object
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(
        call: Call<UploadFileResponse>, response: Response<UploadFileResponse>
    ) {
        // if API call is success, then the data comes in the response body
        if (response.isSuccessful && response.body() != null) {
            // The payload and its message are read from the same body through two different casts.
            val data = (response.body() as DataResponse<Any>).retrieveData()
            this.data.postValue(
                Resource.success(data, (response.body() as BaseResponse).message)
            )
        } else if (response.code() == 410) {
            // The status text sits before the server message, e.g. "410Gone", so observers can
            // branch on it.
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            // In case of failure, we post the error as a Resource object
            data.postValue(Resource.error(message))
        } else if (response.code() == 403 && response.raw().request().url()
                .toString().contains("GoogleAccessId")
        ) {
            // Here the posted error is the request URL, which contains "GoogleAccessId". This
            // message only reaches the log, and no toast is shown.
            val message = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // This is the catch-all for unsuccessful responses, and it carries no status prefix.
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            // In case of failure, we post the error as a Resource object
            data.postValue(Resource.error(message))
        }
    }
}
