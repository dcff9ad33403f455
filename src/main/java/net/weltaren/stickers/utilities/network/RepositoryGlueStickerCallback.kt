/*
 * Turns the outcome of a Retrofit call for the remaining glued count into a Resource, which it
 * posts on a LiveData that the caller supplies and observes. Transport failures go through
 * onFailure. Every HTTP reply goes through onResponse, which checks four branches in order: a 2xx
 * reply with a body, then 410, then 403 on a URL containing GoogleAccessId, then everything else.
 * Each path posts exactly one value.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.preview.model.BaseRemainingGluedCountResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Log tag shared with Repository
private val TAG: String = Repository::class.java.simpleName

class RepositoryGlueStickerCallback(
    private val data: MutableLiveData<Resource<Any>>
) : Callback<BaseRemainingGluedCountResponse> {


    override fun onFailure(call: Call<BaseRemainingGluedCountResponse>, t: Throwable) {

        // Gson parse errors get a fixed message, and every other throwable is described by
        // Repository.getMessageFromThrowable.
        val failedMessage = if (t is JsonSyntaxException)
            "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(TAG, "API failure :$failedMessage")
        "API failure :$failedMessage".debugToast()
        data.postValue(Resource.error(failedMessage,t))
    }

    override fun onResponse(
        call: Call<BaseRemainingGluedCountResponse>,
        response: Response<BaseRemainingGluedCountResponse>
    ) {
        // A 2xx reply with no body, such as a 204, fails this test. Because it is neither 410 nor
        // 403, it ends in the last else branch.
        if (response.isSuccessful && response.body() != null) {
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            // The status code is prefixed with no separator. If getErrorMessage returned "Gone",
            // the message is "410Gone", and a null return gives "410null".
            val errorMsg = "410${Repository.getErrorMessage(response)}"
            LogUtil.error(TAG, "API error :$errorMsg")
            "API error :$errorMsg".debugToast()
            data.postValue(Resource.error(errorMsg))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // A rejected signed URL is reported with the request URL itself
            val errorMsg = "403${Repository.getErrorMessage(response)}"
            LogUtil.error(TAG, "API Parsing error :$errorMsg")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val errorMsg: String? = Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$errorMsg")
            "API error :$errorMsg".debugToast()
            data.postValue(Resource.error(errorMsg))
        }
    }
}
