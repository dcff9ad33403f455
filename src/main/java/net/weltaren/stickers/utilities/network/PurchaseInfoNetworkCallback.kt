/*
 * Turns the result of a purchase-info Retrofit call into one Resource, which it posts to the
 * LiveData given at construction. Transport and parsing failures arrive in onFailure. Every HTTP
 * reply arrives in onResponse, including error codes, and is sorted by status code. Each path
 * writes through LogUtil and posts exactly one value, and most also show a debug toast. The
 * callback keeps no state besides the LiveData, so observers of that LiveData are the only place
 * results appear.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.pdfPurchase.model.PurchaseInfoBaseResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PurchaseInfoNetworkCallback(private val data: MutableLiveData<Resource<Any>>) : Callback<PurchaseInfoBaseResponse> {

    /**
     * A Gson syntax error gets a fixed message in place of the throwable's own text, but the
     * throwable itself still rides along in the error Resource.
     */
    override fun onFailure(call: Call<PurchaseInfoBaseResponse>, t: Throwable) {
        val message = if (t is JsonSyntaxException)
            "JSON syntax error"
        else
            Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(call: Call<PurchaseInfoBaseResponse>, response: Response<PurchaseInfoBaseResponse>) {
        when {
            // The body is cast to both DataResponse and BaseResponse, so the response type must
            // implement both; a null body on a 2xx code goes to the error branch instead.
            response.isSuccessful && response.body() != null -> data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
            // The status code is joined to the message with no separator, so if getErrorMessage
            // returns "Gone" the posted text is "410Gone".
            response.code() == 410 -> ("410" + Repository.getErrorMessage(response)).apply {
                LogUtil.error(Repository.TAG, "API error :$this")
                debugToast("API error :$this")
                data.postValue(Resource.error(this))
            }
            // A 403 on a signed storage URL reports the URL itself as the error
            response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId") -> ("403" + Repository.getErrorMessage(response)).apply {
                LogUtil.error(Repository.TAG, "API Parsing error :$this")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            }
            else -> Repository.getErrorMessage(response).apply {
                LogUtil.error(Repository.TAG, "API error :$this")
                debugToast("API error :$this")
                data.postValue(Resource.error(this))
            }
        }
    }

}
