/*
 * Feeds the shipping countries-and-states Retrofit result into the LiveData it was built with,
 * wrapped as a Resource. onFailure covers network or parsing failures, and onResponse covers every
 * HTTP reply, choosing a branch by status code and body presence. Successful replies are unwrapped
 * through DataResponse and BaseResponse, and failed ones are turned into text by Repository
 * helpers. Exactly one postValue runs per callback invocation.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.pdfPurchase.model.CountryBaseResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShippingCountriesAndStatesNetworkCallback(private val data: MutableLiveData<Resource<Any>>) : Callback<CountryBaseResponse> {

    /**
     * If several posts queue before the main thread handles them, the LiveData keeps only the last
     * one, because postValue works that way.
     */
    override fun onFailure(call: Call<CountryBaseResponse>, t: Throwable) {
        val message = if (t is JsonSyntaxException)
            "JSON syntax error"
        else
            Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(call: Call<CountryBaseResponse>, response: Response<CountryBaseResponse>) {
        when {
            // Needs a body implementing both DataResponse and BaseResponse; a 2xx without a body
            // goes to the error branch.
            response.isSuccessful && response.body() != null -> data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
            // A 410 reply is reported as "410" followed directly by the server message, with a
            // debug toast.
            response.code() == 410 -> ("410" + Repository.getErrorMessage(response)).apply {
                LogUtil.error(Repository.TAG, "API error :$this")
                debugToast("API error :$this")
                data.postValue(Resource.error(this))
            }
            // A 403 on a signed storage URL reports the URL itself as the error
            response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId") -> ("403" + Repository.getErrorMessage(response)).apply {
                // No debug toast is shown in this branch, and the posted error is the full request
                // URL string.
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
