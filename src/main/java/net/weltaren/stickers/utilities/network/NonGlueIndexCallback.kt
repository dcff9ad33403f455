/*
 * Wraps a Retrofit call returning NonGlueResponse so that its result is posted as a Resource on a
 * LiveData owned by the caller. onFailure reports transport and parse failures together with their
 * Throwable. onResponse unwraps the data and message on success; otherwise it builds error text
 * from the status code and response, passing the request URL instead when a 403 hits a
 * GoogleAccessId URL.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.base.NonGlueResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NonGlueIndexCallback(private val data: MutableLiveData<Resource<Any?>>) : Callback<NonGlueResponse> {
    override fun onFailure(call: Call<NonGlueResponse>, t: Throwable) {
        // A JSON parse failure gets a fixed label; any other throwable is described by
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

    override fun onResponse(call: Call<NonGlueResponse>, response: Response<NonGlueResponse>) {
        // A successful response without a body goes to the error branch, as in
        // Repository.networkCall.
        if (response.isSuccessful && response.body() != null) {
            // Assumes the body also extends DataResponse and BaseResponse.
            val context = response.body() as DataResponse<Any?>
            // Data comes from retrieveData(), and the message from the body viewed as
            // BaseResponse.
            data.postValue(Resource.success(context.retrieveData(), (response.body() as BaseResponse).message))
        } else {
            if (response.code() == 410) {
                // The code is prefixed with no separator, so an error text of "gone" is posted as
                // "410gone".
                val errorMsg = "410${Repository.getErrorMessage(response)}"
                LogUtil.error(Repository.TAG, "API error :$errorMsg")
                debugToast("API error :$errorMsg")
                data.postValue(Resource.error(errorMsg))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains(
                    "GoogleAccessId")) {
                // Rejected signed URL: the URL itself is passed on as the error message
                val errorMsg = "403${Repository.getErrorMessage(response)}"
                // The composed message is only logged; observers get the URL, and this branch
                // raises no debug toast.
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMsg")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                // Covers all remaining unsuccessful codes, including a 403 whose URL lacks
                // GoogleAccessId.
                val errorMsg = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMsg")
                debugToast("API error :$errorMsg")
                data.postValue(Resource.error(errorMsg))
            }
        }
    }
}
