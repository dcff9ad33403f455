/*
 * Handles the reply to a payable-amount request for a published album, converting it into one
 * Resource posted on the shared MutableLiveData. Success unwraps the DataResponse payload and
 * keeps the BaseResponse message. Errors are sorted into 410, the 403 "GoogleAccessId" URL case
 * and a generic case, each with its own message form. Failures map the throwable to text.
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

class PayableAmountForPublishedAlbumNetworkCallback(private val data: MutableLiveData<Resource<*>>) :
    Callback<PayableAmountResponse> {
    override fun onResponse(
        call: Call<PayableAmountResponse>,
        response: Response<PayableAmountResponse>
    ) {
        when {
            // The null check covers the body read by the casts below; those casts require the body
            // to extend both base types.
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
            // The request URL's string form is searched for "GoogleAccessId"; a 403 without it is
            // handled by the else branch.
            response.code() == 403 && response.raw().request().url().toString()
                .contains("GoogleAccessId") -> {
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
        // Messages here are prefixed "API failure :" in the log and toast, which keeps them apart
        // from the "API error :" replies.
        val message =
            if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }
}
