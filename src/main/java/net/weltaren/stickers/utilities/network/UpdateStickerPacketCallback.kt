/*
 * Delivers the outcome of a Retrofit call typed to BaseApiResponse to a caller-supplied
 * MutableLiveData as a Resource. onFailure deals with calls that ended in an exception, and
 * onResponse examines each HTTP reply in a fixed order: success, 410, a 403 whose URL contains
 * GoogleAccessId, then all others. Each branch posts exactly one success or error.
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

/*
* Callback class to handle success or error of the update sticker packet call
*/
class UpdateStickerPacketCallback(
    private val data: MutableLiveData<Resource<Any>>
) :
    Callback<BaseApiResponse> {
    override fun onFailure(
        call: Call<BaseApiResponse>,
        throwable: Throwable
    ) {
        // Gson syntax errors get a fixed message, and other throwables are described by
        // Repository.getMessageFromThrowable.
        val errorMessage =
            if (throwable is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(
                throwable
            )
        LogUtil.error(TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // The throwable is kept only on this path, alongside the message.
        data.postValue(Resource.error(errorMessage, throwable))
    }

    override fun onResponse(
        call: Call<BaseApiResponse>,
        response: Response<BaseApiResponse>
    ) {
        // Success means any 2xx with a body, and the body is cast twice, so it must implement both
        // DataResponse and BaseResponse.
        if (response.isSuccessful && response.body() != null) {
            // Wraps the body's retrieveData result and message in a success Resource.
            data.postValue(
                Resource.success(
                    (response.body() as DataResponse<Any?>).retrieveData(),
                    (response.body() as BaseResponse).message
                )
            )
        } else {
            if (response.code() == 410) {
                // Concatenates the code and message directly, so "Gone" from Repository becomes
                // "410Gone".
                val errorMessage = "410" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request()
                    .url()
                    .toString().contains("GoogleAccessId")
            ) {
                val errorMessage = "403" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API Parsing error :$errorMessage")
                // The error posted here is the request URL itself, and errorMessage goes only to
                // the log, with no debug toast.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                // Handles every remaining status, and also a 2xx reply with a null body, such as
                // 204.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }

}
