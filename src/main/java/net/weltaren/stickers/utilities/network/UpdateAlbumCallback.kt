/*
 * Handles the reply to an album update request and records it as a Resource in the MutableLiveData
 * supplied by the caller. onFailure and onResponse are alternative Retrofit entry points, and each
 * call reaches one of them. Every error path logs under Repository.TAG, and all of them except the
 * 403 URL case also show a debugToast. Success is posted without logging.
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

class UpdateAlbumCallback(private val data: MutableLiveData<Resource<Any?>?>) :
    Callback<BaseApiResponse?> {

    override fun onFailure(call: Call<BaseApiResponse?>, t: Throwable) {
        // Any other throwable, such as an IOException from a dropped connection, is turned into
        // text by Repository.getMessageFromThrowable, and the throwable itself is also kept in the
        // Resource.
        var errorBody = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :${errorBody}")
        debugToast("API failure :${errorBody}")
        data.postValue(Resource.error(errorBody, t))
    }

    override fun onResponse(call: Call<BaseApiResponse?>, response: Response<BaseApiResponse?>) {
        if (response.isSuccessful && response.body() != null) {
            data.postValue(Resource.success((response.body() as DataResponse<Any?>).retrieveData(), (response.body() as BaseResponse).message))
        } else {
            // 410 is tested first, so its prefix applies whatever the request URL is.
            if (response.code() == 410) {
                val errorBody = "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :${errorBody}")
                debugToast("API error :${errorBody}")
                data.postValue(Resource.error(errorBody))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
                val errorBody = "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :${errorBody}")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                val errorBody = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :${errorBody}")
                debugToast("API error :${errorBody}")
                data.postValue(Resource.error(errorBody))
            }
        }
    }
}
