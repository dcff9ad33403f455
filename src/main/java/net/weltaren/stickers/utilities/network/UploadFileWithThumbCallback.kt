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
 * Callback for the API call uploading a file with its thumbnail
 */
class UploadFileWithThumbCallback(
    private val data: MutableLiveData<Resource<Any>>
) : Callback<UploadFileResponse> {

    /**
     * Covers network errors and body conversion errors. The throwable travels with the error
     * Resource.
     */
    override fun onFailure(
        call: Call<UploadFileResponse>,
        t: Throwable
    ) {
        // Gson syntax errors map to one fixed message, and everything else to
        // Repository.getMessageFromThrowable.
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
            // The UploadFileResponse body is cast to DataResponse for the data and to BaseResponse
            // for the message.
            val data = (response.body() as DataResponse<Any>).retrieveData()
            this.data.postValue(
                Resource.success(data, (response.body() as BaseResponse).message)
            )
        } else if (response.code() == 410) {
            // Observers can detect this status by the "410" prefix, e.g. "410Gone".
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            // In case of failure, we post the error as a Resource object
            data.postValue(Resource.error(message))
        } else if (response.code() == 403 && response.raw().request().url()
                .toString().contains("GoogleAccessId")
        ) {
            // This 403 branch applies only when the request URL contains "GoogleAccessId". It logs
            // this text but posts the URL itself, with no toast.
            val message = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // The remaining unsuccessful codes post the plain error message without a status
            // prefix.
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            // In case of failure, we post the error as a Resource object
            data.postValue(Resource.error(message))
        }
    }
}
