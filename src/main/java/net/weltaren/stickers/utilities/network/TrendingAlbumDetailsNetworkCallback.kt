/*
 * Reports the outcome of a trending album details request by posting one Resource to the supplied
 * LiveData. onFailure handles transport or parsing failures, and onResponse handles any HTTP
 * reply. Both feed the same LiveData, so the observer reads success and error from one place.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.pageHandling.model.AlbumDetailsResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrendingAlbumDetailsNetworkCallback(private val data: MutableLiveData<Resource<*>>
) : Callback<AlbumDetailsResponse> {

    override fun onFailure(call: Call<AlbumDetailsResponse>, t: Throwable) {
        val message = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))

    }

    /**
     * Branch order matters: a 2xx with a body wins, then 410, then a 403 whose request URL
     * contains GoogleAccessId. Any other status, or a 2xx with no body, falls to the last branch.
     */
    override fun onResponse(call: Call<AlbumDetailsResponse>, response: Response<AlbumDetailsResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // Both casts read the same body; a successful response with an empty body goes to
            // the error branch instead.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        } else if (response.code() == 403 && response.raw().request().url()
                .toString().contains("GoogleAccessId")
        ) {
            // Here the composed message only goes to the log and no toast is shown. The error
            // posted to observers carries the full request URL as its text.
            val message = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        }
    }
}
