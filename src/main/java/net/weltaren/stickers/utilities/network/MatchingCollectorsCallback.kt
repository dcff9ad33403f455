/*
 * Turns the outcome of a Retrofit call returning MatchingCollectorsResponse into a Resource posted
 * on a LiveData that the caller supplies and observes. Transport and parse failures arrive in
 * onFailure and keep their Throwable. HTTP responses arrive in onResponse, which posts either the
 * unwrapped data with the server message, or one of three error shapes chosen by status code and
 * request URL.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.swap.model.MatchingCollectorsResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MatchingCollectorsCallback(private val data: MutableLiveData<Resource<Any?>>) :
    Callback<MatchingCollectorsResponse> {
    override fun onFailure(call: Call<MatchingCollectorsResponse>, t: Throwable) {
        // Gson parse failures get a fixed message; any other Throwable is turned into text by
        // Repository.getMessageFromThrowable.
        val errorMsg = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$errorMsg")
        debugToast("API failure :$errorMsg")
        data.postValue(Resource.error(errorMsg, t))
    }

    override fun onResponse(
        call: Call<MatchingCollectorsResponse>,
        response: Response<MatchingCollectorsResponse>
    ) {
        // A successful response without a body goes to the error branch, as in
        // Repository.networkCall.
        if (response.isSuccessful && response.body() != null) {
            // The cast assumes the body also extends DataResponse; another type throws
            // ClassCastException here instead of posting a Resource.
            val context = response.body() as DataResponse<Any?>
            // The posted data is whatever retrieveData() returns, paired with the message field
            // read through BaseResponse.
            data.postValue(Resource.success(context.retrieveData(), (response.body() as BaseResponse).message))
        } else {
            // The status code is prepended with no separator: if getErrorMessage returns
            // "expired", observers receive "410expired".
            if (response.code() == 410) {
                val errorMsg = "410${Repository.getErrorMessage(response)}"
                LogUtil.error(Repository.TAG, "API error :$errorMsg")
                debugToast("API error :$errorMsg")
                data.postValue(Resource.error(errorMsg))
            } else if (response.code() == 403 && response.raw().request().url().toString()
                    .contains("GoogleAccessId")
            ) {
                // Rejected signed URL: the URL itself is passed on as the error message
                val errorMsg = "403${Repository.getErrorMessage(response)}"
                // The composed errorMsg only reaches the log, and this branch shows no debug
                // toast.
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMsg")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                // Covers every other failure, including a 403 whose URL lacks GoogleAccessId; only
                // the error text is posted, with no Throwable attached.
                val errorMsg = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMsg")
                debugToast("API error :$errorMsg")
                data.postValue(Resource.error(errorMsg))
            }
        }
    }
}
