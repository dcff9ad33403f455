/*
 * Turns the outcome of one Retrofit call for a SharedAlbumStatusResponse into a Resource posted on
 * the LiveData passed in, so observers see either the unwrapped payload with the server message or
 * an error string. Retrofit drives it: onFailure handles transport or parsing exceptions, and
 * onResponse handles every HTTP reply. Each of these paths posts exactly one value.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.preview.model.SharedAlbumStatusResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetInvitedAlbumDetailsCallback(private val data: MutableLiveData<Resource<Any?>>) : Callback<SharedAlbumStatusResponse> {
    /**
     * Gson parse failures get a fixed message instead of the exception text, but the Throwable
     * still travels in the Resource so observers can inspect it.
     */
    override fun onFailure(call: Call<SharedAlbumStatusResponse>, t: Throwable) {
        val message = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(call: Call<SharedAlbumStatusResponse>, response: Response<SharedAlbumStatusResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // Casts assume the response type extends both DataResponse and BaseResponse; a null
            // body on a 2xx never gets here, it goes to the error branch.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            // The status is prefixed with no separator, so an extracted message "expired" becomes
            // "410expired".
            val errorRaw = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorRaw")
            debugToast("API error :$errorRaw")
            data.postValue(Resource.error(errorRaw))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // 403 on a signed URL: the request URL is posted as the error instead of the message
            val errorRaw = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorRaw")
            // Unlike the other error branches, no debug toast is shown here, and the errorRaw
            // built above is only logged.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val errorRaw = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorRaw")
            debugToast("API error :$errorRaw")
            data.postValue(Resource.error(errorRaw))
        }
    }
}
