/*
 * Handles the Retrofit reply for the trending albums list and forwards it as a Resource through
 * the LiveData passed in. A parsed body becomes a success carrying retrieveData() and the response
 * message. Every other outcome becomes an error whose text depends on the status code.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbumsResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrendingAlbumsNetworkCallback(private val data: MutableLiveData<Resource<*>>
) : Callback<TrendingAlbumsResponse> {

    /**
     * Called when the request produced no HTTP response or its body failed to convert. The
     * Throwable is attached to the error so observers can inspect the cause.
     */
    override fun onFailure(call: Call<TrendingAlbumsResponse>, t: Throwable) {
        val message = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))

    }

    override fun onResponse(call: Call<TrendingAlbumsResponse>, response: Response<TrendingAlbumsResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // Requires a body implementing both DataResponse and BaseResponse, or the
            // cast throws.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            val message = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // Catches every non-2xx status other than 410 and the matching 403, for example a 500
            // or a 403 on a URL without GoogleAccessId. It uses the server error text with no
            // prefix.
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        }
    }
}
