/*
 * Maps the Retrofit response for recommended store data, typed RecommendedResponse, onto a
 * Resource in the MutableLiveData handed in. onFailure covers calls that threw, including Gson
 * parse errors. onResponse covers every HTTP status, checked in this order: 2xx with a body, 410,
 * 403 on a signed URL, then the rest.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.store.model.RecommendedResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Log tag shared with Repository
private val TAG: String = Repository::class.java.simpleName

class RepositoryRecommendedDataCallback(
    private val data: MutableLiveData<Resource<Any>>
) : Callback<RecommendedResponse> {

    override fun onFailure(call: Call<RecommendedResponse>, t: Throwable) {

        val failedMessage = if (t is JsonSyntaxException)
            "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(TAG, "API failure :$failedMessage")
        "API failure :$failedMessage".debugToast()
        data.postValue(Resource.error(failedMessage,t))
    }

    override fun onResponse(
        call: Call<RecommendedResponse>,
        response: Response<RecommendedResponse>
    ) {
        // Both conditions are needed. Retrofit leaves body() null for non-2xx replies and also for
        // a 2xx with no content, such as a 204, and the casts below would throw on null.
        if (response.isSuccessful && response.body() != null) {
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            val errorMsg = "410${Repository.getErrorMessage(response)}"
            LogUtil.error(TAG, "API error :$errorMsg")
            "API error :$errorMsg".debugToast()
            data.postValue(Resource.error(errorMsg))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // A rejected signed URL is reported with the request URL itself
            val errorMsg = "403${Repository.getErrorMessage(response)}"
            // Here errorMsg reaches only the log, and the Resource carries the request URL
            // instead.
            LogUtil.error(TAG, "API Parsing error :$errorMsg")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // The log and the toast render a null message as "null", while the Resource receives
            // errorMsg unchanged.
            val errorMsg: String? = Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$errorMsg")
            "API error :$errorMsg".debugToast()
            data.postValue(Resource.error(errorMsg))
        }
    }
}
