/*
 * Turns the outcome of a pack-purchase request into a single Resource posted on the caller's
 * MutableLiveData. Transport and parse failures arrive in onFailure. Every HTTP reply arrives in
 * onResponse, which picks one of four branches. A 2xx reply with a body becomes a success carrying
 * the unwrapped data and the server message. A 410, a 403 on a URL containing GoogleAccessId, and
 * every other code become errors whose text comes from Repository.getErrorMessage or from the URL.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.store.model.BuyPackResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BuyPackCallback(private val data: MutableLiveData<Resource<Any?>>) :
    Callback<BuyPackResponse> {

    override fun onFailure(call: Call<BuyPackResponse>, t: Throwable) {
        // Gson raises JsonSyntaxException when the body cannot be parsed, and that case gets a
        // fixed text; the throwable itself still travels with the error Resource.
        val message = if (t is JsonSyntaxException)
            "JSON syntax error"
        else
            Repository.getMessageFromThrowable(
                t
            )
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(call: Call<BuyPackResponse>, response: Response<BuyPackResponse>) {
        // A successful response without a body goes to the error branch, as in
        // Repository.networkCall.
        if (response.isSuccessful && response.body() != null) {
            // Cast is unchecked at compile time; a body that is not a DataResponse throws here.
            val response1: DataResponse<*>? = response.body() as DataResponse<*>
            val o:Any? = (response1)?.retrieveData()
            data.postValue(Resource.success(o, (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            // No separator is added, so an error text of "expired" is posted as "410expired".
            val errorMessage = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw().request().url()
                .toString().contains("GoogleAccessId")
        ) {
            // Rejected signed storage URL: the URL itself is passed on as the error
            val errorMessage = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            // postValue may be called from any thread. If several posts land before the main
            // thread runs, observers receive only the last one.
            data.postValue(Resource.error(errorMessage))
        }
    }
}
