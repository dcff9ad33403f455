/*
 * Maps the reply to an order-cancellation request onto the caller's MutableLiveData as a Resource.
 * onFailure covers calls that produced no usable response and posts the error together with its
 * throwable. onResponse sorts replies into four cases: success, 410, a 403 on a GoogleAccessId
 * URL, and everything else. Only the success branch reads the body, unwrapping it through
 * DataResponse.retrieveData and taking the message from BaseResponse. Debug toasts accompany every
 * error branch except the 403 one.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.more.model.OrderCancellationResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CancelOrderCallback(private val data: MutableLiveData<Resource<Any?>>) :
    Callback<OrderCancellationResponse> {

    override fun onFailure(call: Call<OrderCancellationResponse>, t: Throwable) {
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

    override fun onResponse(call: Call<OrderCancellationResponse>, response: Response<OrderCancellationResponse>) {
        // A successful response without a body goes to the error branch, as in
        // Repository.networkCall.
        if (response.isSuccessful && response.body() != null) {
            // A non-DataResponse body throws on this cast.
            val response1: DataResponse<*>? = response.body() as DataResponse<*>
            // retrieveData may yield null, and a success Resource is still posted, with null data.
            val o:Any? = (response1)?.retrieveData()
            // The body is cast a second time here, so it must also be a BaseResponse for the
            // message to be read.
            data.postValue(Resource.success(o, (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            val errorMessage = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw().request().url()
                .toString().contains("GoogleAccessId")
        ) {
            // Rejected signed storage URL: the URL itself is passed on as the error
            val errorMessage = "403" + Repository.getErrorMessage(response)
            // The prefixed server message is only logged; observers receive the request URL in its
            // place.
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }
}
