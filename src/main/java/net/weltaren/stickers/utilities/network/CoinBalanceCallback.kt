/*
 * Reports the outcome of a coin balance request by posting one Resource to the LiveData the caller
 * passes in: either the parsed payload with the server message, or an error. Each path posts
 * exactly once. onResponse splits HTTP replies into success and three error forms, and onFailure
 * covers calls that produced no usable reply. Because postValue can be called from any thread, the
 * callback does not depend on which thread Retrofit uses to deliver it.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.store.model.CoinBalanceResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CoinBalanceCallback(private val data: MutableLiveData<Resource<Any>>) : Callback<CoinBalanceResponse> {
    override fun onResponse(call: Call<CoinBalanceResponse>, response: Response<CoinBalanceResponse>) {
        // A successful status with a null body does not count as success, so it falls through to
        // the generic error branch. The body is cast to both DataResponse and BaseResponse to read
        // its payload and message.
        if (response.isSuccessful && response.body() != null) {
            data.postValue(
                Resource.success(
                    (response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message
                )
            )
        } else {

            // 410 is checked first. Its error text joins the code and the server message with no
            // space, so a message of expired becomes 410expired.
            if (response.code() == 410) {
                val message: String = Repository.getErrorMessage(response)
                val errorStatus = "410$message"
                LogUtil.error(Repository.TAG, "API error :$errorStatus")
                debugToast("API error :$errorStatus")
                data.postValue(Resource.error(errorStatus))
            } else if (response.code() == 403 && response.raw().request().url().toString()
                    .contains("GoogleAccessId")
            ) {
                // Rejected signed URL: the URL itself is passed on as the error
                val message: String = Repository.getErrorMessage(response)
                // This status string is only logged, and this path shows no toast.
                val errorStatus = "403$message"
                LogUtil.error(Repository.TAG, "API Parsing error :$errorStatus")
                data.postValue(Resource.error(response.raw().request().url().toString()))

            } else {
                // Any other failed reply, including a 403 whose URL lacks the marker, posts just
                // the server message with no code prefix.
                val message = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$message")
                debugToast("API error :$message")
                data.postValue(Resource.error(message))
            }
        }
    }

    override fun onFailure(call: Call<CoinBalanceResponse>, t: Throwable) {
        // Gson syntax errors get a fixed text, and any other throwable is turned into text by
        // Repository. Unlike the HTTP error paths, the throwable itself is also stored in the
        // Resource.
        val errorStatus =
            if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(
                t
            )
        LogUtil.error(Repository.TAG, "API failure :$errorStatus")
        debugToast("API failure :$errorStatus")
        data.postValue(Resource.error(errorStatus, t))
    }

}
