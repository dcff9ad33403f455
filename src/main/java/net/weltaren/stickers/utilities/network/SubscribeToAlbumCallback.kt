/*
 * Reports the outcome of an album subscription request to observers by posting a Resource into the
 * MutableLiveData passed in. onResponse chooses between success and three error branches from the
 * HTTP status and the request URL. onFailure handles calls that produced no parsed response.
 * Because postValue is used, results can be posted from any thread and reach observers on the main
 * thread, and if several posts land before delivery, only the last one is seen.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscriptionResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscribeToAlbumCallback(private val data: MutableLiveData<Resource<Any?>?>) :
    Callback<AlbumSubscriptionResponse?> {

    override fun onFailure(call: Call<AlbumSubscriptionResponse?>, t: Throwable) {
        var errorBody = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorBody")
        debugToast("API failure :$errorBody")
        data.postValue(Resource.error(errorBody, t))
    }

    override fun onResponse(call: Call<AlbumSubscriptionResponse?>, response: Response<AlbumSubscriptionResponse?>) {
        if (response.isSuccessful && response.body() != null) {
            data.postValue(Resource.success((response.body() as DataResponse<Any?>).retrieveData(), (response.body() as BaseResponse).message))
        } else {
            // The status is joined to the message with no separator: if getErrorMessage returns
            // "Gone", observers receive "410Gone".
            if (response.code() == 410) {
                val errorBody = "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorBody")
                debugToast("API error :$errorBody")
                data.postValue(Resource.error(errorBody))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
                val errorBody = "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorBody")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                val errorBody = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorBody")
                debugToast("API error :$errorBody")
                data.postValue(Resource.error(errorBody))
            }
        }
    }
}
