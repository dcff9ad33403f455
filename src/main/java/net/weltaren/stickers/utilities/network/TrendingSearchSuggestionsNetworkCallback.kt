/*
 * Converts the reply to a trending search suggestions request into a Resource posted on the
 * caller's LiveData. Both callbacks end in a single postValue, so an observer sees exactly one
 * result for the request. Errors are logged under Repository.TAG and, except in the 403 case, are
 * also surfaced through debugToast.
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

/**
 * The response type is nullable here, so the success branch checks that the body is present
 * before casting it.
 */
class TrendingSearchSuggestionsNetworkCallback(private val data: MutableLiveData<Resource<*>>
) : Callback<TrendingSearchSuggestionsResponse?> {

    override fun onFailure(call: Call<TrendingSearchSuggestionsResponse?>, t: Throwable) {
        val message = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }

    /**
     * isSuccessful covers codes 200 to 299, so a 410 or 403 is checked only after the success test
     * fails. A 204 with no body skips both status checks and ends in the final branch.
     */
    override fun onResponse(call: Call<TrendingSearchSuggestionsResponse?>, response: Response<TrendingSearchSuggestionsResponse?>) {
        if (response.isSuccessful && response.body() != null) {
            // A null body on success goes to the error branch instead of reaching this cast.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            // The status is prepended with no separator, so the observer gets text that starts
            // with 410 followed directly by the server's error text.
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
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
