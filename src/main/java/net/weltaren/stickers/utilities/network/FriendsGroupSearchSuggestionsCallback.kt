/*
 * Turns the outcome of a Retrofit call that returns FriendsSearchSuggestionsResponse into one
 * Resource value posted to the LiveData given at construction. Retrofit calls one of the two
 * methods for each call. onFailure covers exceptions such as network or parsing errors, and
 * onResponse covers any HTTP reply. Each branch logs the outcome and posts exactly one success or
 * error value, so observers only ever read results through data.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.home.FriendsSearchSuggestionsResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Observers read results from data. postValue may be called from any thread, and if several values
 * are posted before the main thread runs, only the last is delivered.
 */
class FriendsGroupSearchSuggestionsCallback(private val data:MutableLiveData<Resource<Any?>>):Callback<FriendsSearchSuggestionsResponse> {

    override fun onFailure(call: Call<FriendsSearchSuggestionsResponse>, t: Throwable) {
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<FriendsSearchSuggestionsResponse>, response: Response<FriendsSearchSuggestionsResponse>) {

        // isSuccessful means a code from 200 to 299. A 2xx reply with no body, such as 204, skips
        // this branch and ends in the generic error branch below.
        if (response.isSuccessful && response.body() != null) {

            // The body must extend both DataResponse and BaseResponse, or either cast throws
            // ClassCastException inside the callback.
            val responseD = response.body() as DataResponse<*>
            val list = responseD.retrieveData()
            val responseData = response.body() as BaseResponse
            data.postValue(Resource.success(list, responseData.message))

        } else {
            if (response.code() == 410) {
                // The code and message are joined with no separator, so a 410 with message Gone
                // becomes 410Gone.
                val errorMessage = "${response.code()}" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
                // Forbidden signed URL: the URL itself is passed on as the error
                val errorMessage = "${response.code()}" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }

    }


}
