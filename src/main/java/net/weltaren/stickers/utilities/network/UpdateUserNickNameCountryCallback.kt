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
 * Callback for the API call updating the user's nickname and country
 */
class UpdateUserNickNameCountryCallback(
    private val data: MutableLiveData<Resource<Any>>
) : Callback<BaseApiResponse> {

    /**
     * Runs when no HTTP response arrives or the body cannot be converted. The throwable is still
     * attached to the error Resource.
     */
    override fun onFailure(
        call: Call<BaseApiResponse>,
        t: Throwable
    ) {
        // Gson parse failures get a fixed message instead of the throwable's own text.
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
            // Both casts read the same body, so the payload and the message posted with it come
            // from one object.
            val data = (response.body() as DataResponse<Any>).retrieveData()
            this.data.postValue(
                Resource.success(data, (response.body() as BaseResponse).message)
            )
        } else if (response.code() == 410) {
            // The "410" prefix lets observers tell this case apart by the message text, e.g. "410"
            // + "Gone" gives "410Gone".
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            // In case of failure, we post the error as a Resource object
            data.postValue(Resource.error(message))
        } else if (response.code() == 403 && response.raw().request().url()
                .toString().contains("GoogleAccessId")
        ) {
            // This message is only logged. The posted error carries the request URL, and no toast
            // is shown.
            val message = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // Any other non-2xx code posts the server's error message with no code prefix.
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            // In case of failure, we post the error as a Resource object
            data.postValue(Resource.error(message))
        }
    }
}
