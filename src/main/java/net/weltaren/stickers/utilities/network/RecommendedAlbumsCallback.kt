/*
 * Converts the result of a Retrofit call for trending albums into one Resource posted on the given
 * LiveData. onFailure handles transport and parsing errors, onResponse handles HTTP replies, and
 * each branch posts a single success or error value.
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

/**
 * Takes Repository's class name, so log lines from this callback carry Repository's name as their
 * tag.
 */
private val TAG: String = Repository::class.java.simpleName

class RecommendedAlbumsCallback(private val data: MutableLiveData<Resource<*>?>) :
        Callback<TrendingAlbumsResponse> {
    override fun onFailure(call: Call<TrendingAlbumsResponse>, t: Throwable) {
        t.run {
            // Malformed JSON gets a fixed text; any other throwable is described by
            // Repository.getMessageFromThrowable.
            val message = when (this) {
                is JsonSyntaxException -> "JSON syntax error"
                else -> Repository.getMessageFromThrowable(this)
            }

            LogUtil.error(TAG, "API failure :$message")
            debugToast("API failure :$message")

            data.postValue(Resource.error(message, this))
        }
    }

    override fun onResponse(call: Call<TrendingAlbumsResponse>, response: Response<TrendingAlbumsResponse>) {
        // A 2xx reply with a null body, such as a 204, is not treated as success and ends in the
        // generic error branch.
        if (response.isSuccessful && response.body() != null) {
            // Both casts need the body to be a DataResponse and a BaseResponse at once, or a
            // ClassCastException is thrown.
            val responseBody = response.body() as DataResponse<*>
            val item = responseBody.retrieveData()
            val messageResponse = response.body() as BaseResponse
            data.postValue(Resource.success(item, messageResponse.message))
        } else {
            if (response.code() == 410) {
                val message = "410" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$message")
                debugToast("API error :$message")
                data.postValue(Resource.error(message))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
                val message: String = "403" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API Parsing error :$message")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                val message = Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$message")
                debugToast("API error :$message")

                data.postValue(Resource.error(message))
            }
        }
    }

}
