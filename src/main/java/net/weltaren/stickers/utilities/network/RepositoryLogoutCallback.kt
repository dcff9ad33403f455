/*
 * Adapts a Retrofit logout call, typed BaseApiResponse, to a Resource posted on the LiveData
 * passed in. Retrofit calls onFailure when the call throws, as on an I/O error or a body Gson
 * cannot parse, and calls onResponse for any HTTP status. Neither method returns anything, so the
 * only output is one postValue per call.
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

// Log tag shared with Repository
private val TAG: String = Repository::class.java.simpleName

class RepositoryLogoutCallback(
    private val data: MutableLiveData<Resource<Any>>
) : Callback<BaseApiResponse> {


    override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {

        val failedMessage = if (t is JsonSyntaxException)
            "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(TAG, "API failure :$failedMessage")
        "API failure :$failedMessage".debugToast()
        // Only this path hands the throwable to Resource.error; the HTTP error branches pass a
        // message alone.
        data.postValue(Resource.error(failedMessage,t))
    }

    override fun onResponse(
        call: Call<BaseApiResponse>,
        response: Response<BaseApiResponse>
    ) {
        if (response.isSuccessful && response.body() != null) {
            // The body is read twice and cast to both DataResponse and BaseResponse, so the logout
            // payload must be an instance of both for this branch to post.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            val errorMsg = "410${Repository.getErrorMessage(response)}"
            LogUtil.error(TAG, "API error :$errorMsg")
            "API error :$errorMsg".debugToast()
            data.postValue(Resource.error(errorMsg))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // A rejected signed URL is reported with the request URL itself
            val errorMsg = "403${Repository.getErrorMessage(response)}"
            LogUtil.error(TAG, "API Parsing error :$errorMsg")
            // This branch logs but shows no debug toast, and the posted message is the full
            // request URL rather than errorMsg.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val errorMsg: String? = Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$errorMsg")
            "API error :$errorMsg".debugToast()
            data.postValue(Resource.error(errorMsg))
        }
    }
}
