/*
 * Turns the outcome of a Retrofit call that returns PricesResponse into a Resource posted to the
 * MutableLiveData passed in, so observers read that value instead of the raw response. Retrofit
 * calls onFailure for transport or parsing errors and onResponse for any HTTP reply, and each
 * branch of either posts exactly one Resource. A success carries the body's data and message. An
 * error carries text built from the throwable or from Repository.getErrorMessage, with statuses
 * 410 and 403 handled apart from other codes. Logging uses Repository.TAG, and most error paths
 * also call debugToast.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.pdfPurchase.model.PricesResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AlbumPriceTablesCallback(private val data: MutableLiveData<Resource<*>>) :
    Callback<PricesResponse> {

    override fun onFailure(call: Call<PricesResponse>, t: Throwable) {
        // A malformed JSON body reported by Gson gets a fixed text instead of the exception's own
        // message.
        val msg = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$msg")
        debugToast("API failure :$msg")
        // Only this failure path hands the throwable to Resource.error; the HTTP error branches
        // below post a message alone.
        data.postValue(Resource.error(msg, t))
    }

    override fun onResponse(call: Call<PricesResponse>, response: Response<PricesResponse>) {
        // A success status without a body goes to the error branch. Both the data and the message
        // come from that same body.
        if (response.isSuccessful && response.body() != null) {
            data.postValue(
                Resource.success(
                    response.body()!!.retrieveData(),
                    response.body()!!.message
                )
            )
        } else if (response.code() == 410) {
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
