/*
 * Turns the reply to a payable-amount request into a Resource on the shared MutableLiveData. A
 * successful reply with a body posts its unwrapped data and server message. A 410 posts the error
 * text with "410" in front, and a 403 on a URL containing "GoogleAccessId" posts that URL. Other
 * replies post the extracted error text, and transport or parse failures post a message with the
 * throwable.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.mySubscriptions.model.PayableAmountResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The caller owns the LiveData and observes it; this callback only writes to it through postValue.
 */
class PayableAmountNetworkCallback(private val data: MutableLiveData<Resource<*>>) :
    Callback<PayableAmountResponse> {
    override fun onResponse(
        call: Call<PayableAmountResponse>,
        response: Response<PayableAmountResponse>
    ) {
        when {
            response.isSuccessful && response.body() != null -> {
                val responseData = (response.body() as DataResponse<*>).retrieveData()
                data.postValue(Resource.success(responseData, (response.body() as BaseResponse).message))
            }
            response.code() == 410 -> {
                val errorMessage = "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
            response.code() == 403 && response.raw().request().url().toString()
                .contains("GoogleAccessId") -> {
                // errorMessage here is logged as a parsing error, while the URL is what observers
                // receive.
                val errorMessage = "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            }
            else -> {
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }

    override fun onFailure(call: Call<PayableAmountResponse>, t: Throwable) {
        // A JsonSyntaxException means the body could not be parsed as JSON, so a fixed message
        // replaces Repository's text for it.
        val message =
            if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }
}
