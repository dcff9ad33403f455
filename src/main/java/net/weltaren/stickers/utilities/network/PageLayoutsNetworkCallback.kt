/*
 * Turns the result of a Retrofit call for page layouts into a Resource posted on the given
 * MutableLiveData, so observers get either the unwrapped data with the server message or an error.
 * Retrofit calls onResponse for any HTTP reply and onFailure when no reply arrives, and every path
 * through either method posts exactly one value.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.selectLayout.model.PageLayoutsListResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PageLayoutsNetworkCallback(private val data: MutableLiveData<Resource<*>>) :
    Callback<PageLayoutsListResponse> {
    override fun onResponse(
        call: Call<PageLayoutsListResponse>,
        response: Response<PageLayoutsListResponse>
    ) {
        when {
            // A 2xx reply with a null body falls through to the else branch as an error; a
            // non-null body must be both a DataResponse and a BaseResponse, or these casts throw.
            response.isSuccessful && response.body() != null -> {
                val responseData = (response.body() as DataResponse<*>).retrieveData()
                data.postValue(Resource.success(responseData, (response.body() as BaseResponse).message))
            }
            // The "410" prefix goes straight before the extracted text, with no separator.
            response.code() == 410 -> {
                val errorMessage = "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
            // Here the posted error is the request URL itself; the built message is only logged,
            // and no toast is shown.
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

    override fun onFailure(call: Call<PageLayoutsListResponse>, t: Throwable) {
        // The throwable is kept in the error Resource alongside the message.
        val message =
            if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }
}
