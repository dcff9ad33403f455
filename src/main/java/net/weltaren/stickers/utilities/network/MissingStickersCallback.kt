/*
 * Maps a Retrofit call for MyStickersResponse onto a caller-owned LiveData of Resource, using the
 * same branching as the other callbacks in this package. onFailure handles calls that never
 * produced a usable response, such as network errors or a body Gson could not parse. onResponse
 * separates success from three error cases keyed on status 410, on a 403 for a URL carrying
 * GoogleAccessId, and on everything else.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.preview.model.MyStickersResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MissingStickersCallback(private val data: MutableLiveData<Resource<Any?>>) :
    Callback<MyStickersResponse> {
    override fun onFailure(call: Call<MyStickersResponse>, t: Throwable) {
        // A JsonSyntaxException means the body arrived but could not be parsed, so it gets its own
        // fixed text instead of the throwable's message.
        val errorMsg = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$errorMsg")
        debugToast("API failure :$errorMsg")
        // Unlike the onResponse errors, this one carries the Throwable, so observers can inspect
        // the cause.
        data.postValue(Resource.error(errorMsg, t))
    }

    override fun onResponse(
        call: Call<MyStickersResponse>,
        response: Response<MyStickersResponse>
    ) {
        // A successful response without a body goes to the error branch, as in
        // Repository.networkCall.
        if (response.isSuccessful && response.body() != null) {
            // Cast assumes the body also extends DataResponse; a differently typed body throws
            // here and no Resource is posted.
            val context = response.body() as DataResponse<Any?>
            // retrieveData() supplies the payload; the message comes from the same body viewed as
            // BaseResponse.
            data.postValue(Resource.success(context.retrieveData(), (response.body() as BaseResponse).message))
        } else {
            if (response.code() == 410) {
                // For example, an error text of "gone" is posted as "410gone", so observers can
                // tell this case apart by the leading code.
                val errorMsg = "410${Repository.getErrorMessage(response)}"
                LogUtil.error(Repository.TAG, "API error :$errorMsg")
                debugToast("API error :$errorMsg")
                data.postValue(Resource.error(errorMsg))
            } else if (response.code() == 403 && response.raw().request().url().toString()
                    .contains("GoogleAccessId")
            ) {
                // Rejected signed URL: the URL itself is passed on as the error message
                val errorMsg = "403${Repository.getErrorMessage(response)}"
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMsg")
                // Observers get the full request URL, query string included, instead of the
                // server's error text.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                // Reached for any unsuccessful code other than 410, and for a 403 on a URL without
                // GoogleAccessId.
                val errorMsg = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMsg")
                debugToast("API error :$errorMsg")
                data.postValue(Resource.error(errorMsg))
            }
        }
    }
}
