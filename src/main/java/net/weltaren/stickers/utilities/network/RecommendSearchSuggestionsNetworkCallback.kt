/*
 * Maps a search-suggestions Retrofit call onto a single Resource posted to the LiveData supplied
 * by the caller. onFailure handles calls that never produced an HTTP reply, and onResponse handles
 * all replies, whatever their status. onResponse picks its branch in order: success with a body,
 * then 410, then a 403 on a signed URL, then everything else. Every branch logs under
 * Repository.TAG before posting, so the log line always comes before observers are notified.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingSearchSuggestionsResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecommendSearchSuggestionsNetworkCallback(private val data: MutableLiveData<Resource<Any>>) : Callback<TrendingSearchSuggestionsResponse> {

    /**
     * postValue can be called from any thread, and if several posts arrive before the main thread
     * runs, observers see only the latest one.
     */
    override fun onFailure(call: Call<TrendingSearchSuggestionsResponse>, t: Throwable) {
        val message = if (t is JsonSyntaxException)
            "JSON syntax error"
        else
            Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(call: Call<TrendingSearchSuggestionsResponse>, response: Response<TrendingSearchSuggestionsResponse>) {
        when {
            // Both casts need a body that is a DataResponse and a BaseResponse; a 2xx
            // with an empty body goes to the error branch and posts an error.
            response.isSuccessful && response.body() != null -> data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
            // The 410 is checked before the generic branch so the code can be prefixed to the
            // message, for example "410" plus "Expired" gives "410Expired".
            response.code() == 410 -> ("410" + Repository.getErrorMessage(response)).apply {
                LogUtil.error(Repository.TAG, "API error :$this")
                debugToast("API error :$this")
                data.postValue(Resource.error(this))
            }
            // A 403 on a signed storage URL reports the URL itself as the error
            response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId") -> ("403" + Repository.getErrorMessage(response)).apply {
                LogUtil.error(Repository.TAG, "API Parsing error :$this")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            }
            else -> Repository.getErrorMessage(response).apply {
                LogUtil.error(Repository.TAG, "API error :$this")
                debugToast("API error :$this")
                data.postValue(Resource.error(this))
            }
        }
    }
}
