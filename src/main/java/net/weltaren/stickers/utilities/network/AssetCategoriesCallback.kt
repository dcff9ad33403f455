/*
 * Maps the result of a Retrofit call for AssetCategoryResponse onto a Resource in the
 * MutableLiveData given at construction, so observers see one uniform success-or-error value.
 * Network or parsing errors arrive in onFailure and keep their throwable. HTTP replies arrive in
 * onResponse, where error texts come from Repository.getErrorMessage. Codes 410 and 403 get their
 * own handling before the catch-all branch.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategoryResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AssetCategoriesCallback(private val data: MutableLiveData<Resource<*>>) :
    Callback<AssetCategoryResponse> {

    override fun onFailure(call: Call<AssetCategoryResponse>, t: Throwable) {
        val msg = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$msg")
        debugToast("API failure :$msg")
        // Unlike the HTTP error branches, this error Resource is built with both the text and the
        // throwable t.
        data.postValue(Resource.error(msg, t))
    }

    override fun onResponse(
        call: Call<AssetCategoryResponse>,
        response: Response<AssetCategoryResponse>
    ) {
        // A 2xx without a body is an error. Data and message are read from the same response body.
        if (response.isSuccessful && response.body() != null) {
            data.postValue(
                Resource.success(
                    response.body()!!.retrieveData(),
                    response.body()!!.message
                )
            )
        } else if (response.code() == 410) {
            // Status 410 is reported with the digits in front of the server message, so a message
            // "gone" becomes "410gone".
            val msg = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$msg")
            debugToast("API error :$msg")
            data.postValue(Resource.error(msg))
        } else if (response.code() == 403) {
            val isSignedInGC = response.raw().request().url().toString().contains("GoogleAccessId")
            if (isSignedInGC) {
                // Signed URL rejected: the request URL is passed on as the error message
                val msg = "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$msg")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                // A 403 on a URL without the signed-link marker is handled exactly like the
                // generic branch below, with a log entry, a toast and the bare message.
                val msg = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$msg")
                debugToast("API error :$msg")
                data.postValue(Resource.error(msg))
            }
        } else {
            val msg = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$msg")
            debugToast("API error :$msg")
            data.postValue(Resource.error(msg))
        }
    }
}
