/*
 * Posts the result of an album unsubscribe request, typed as BaseApiResponse, into the LiveData it
 * was built with, as a Resource. A successful answer with a body yields Resource.success with the
 * body's data and message. Any failure yields Resource.error. onFailure keeps the throwable
 * alongside the text, while the onResponse error branches pass only a string, so observers cannot
 * reach an exception there.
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

class UnsubscribeToAlbumCallback(private val data: MutableLiveData<Resource<Any?>?>) :
    Callback<BaseApiResponse?> {

    override fun onFailure(call: Call<BaseApiResponse?>, t: Throwable) {
        var errorBody = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorBody")
        debugToast("API failure :$errorBody")
        data.postValue(Resource.error(errorBody, t))
    }

    override fun onResponse(call: Call<BaseApiResponse?>, response: Response<BaseApiResponse?>) {
        if (response.isSuccessful && response.body() != null) {
            data.postValue(Resource.success((response.body() as DataResponse<Any?>).retrieveData(), (response.body() as BaseResponse).message))
        } else {
            if (response.code() == 410) {
                val errorBody = "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorBody")
                debugToast("API error :$errorBody")
                data.postValue(Resource.error(errorBody))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
                val errorBody = "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorBody")
                // Observers receive the full request URL as the error text here. The
                // "403"-prefixed message built above is only logged, and no debug toast is shown.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                // Reached for every other non-2xx code and for a 2xx answer with a null body, with
                // no prefix added.
                val errorBody = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorBody")
                debugToast("API error :$errorBody")
                data.postValue(Resource.error(errorBody))
            }
        }
    }
}
