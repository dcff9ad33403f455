/*
 * Provides one Retrofit callback that works with any response type, since both the Call and the
 * posted Resource are typed Any?. Results reach observers of the supplied MutableLiveData through
 * postValue, which can be called from Retrofit's callback thread. If several posts happen before
 * the main thread runs, observers see only the last one.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Log tag shared with Repository
private val TAG: String = Repository::class.java.simpleName

class RepositoryNetworkCallback(
    private val data: MutableLiveData<Resource<Any?>>
) : Callback<Any?> {


    override fun onFailure(call: Call<Any?>, t: Throwable) {

        val failedMessage = if (t is JsonSyntaxException)
            "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(TAG, "API failure :$failedMessage")
        "API failure :$failedMessage".debugToast()
        data.postValue(Resource.error(failedMessage,t))
    }

    override fun onResponse(
        call: Call<Any?>,
        response: Response<Any?>
    ) {
        // With the body typed Any?, nothing checks at compile time that it is a DataResponse and a
        // BaseResponse. A mismatch surfaces as a ClassCastException on the next line.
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
            LogUtil.error(TAG, "API Parsing error :$errorMsg")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // Every non-2xx code other than 410 lands here with the bare error text, as does a 403
            // whose URL lacks GoogleAccessId. Examples are a 500, or a 403 from the API itself.
            val errorMsg: String? = Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$errorMsg")
            "API error :$errorMsg".debugToast()
            data.postValue(Resource.error(errorMsg))
        }
    }
}
