/*
 * Receives the result of a Retrofit call whose body is BasePDFPurchaseResponse and republishes it
 * as a Resource on the LiveData given at construction. The caller creates the MutableLiveData,
 * passes it here and enqueues the call with this callback. Because both methods return Unit,
 * observing that LiveData is the only way to learn the outcome. Error texts come from Repository
 * helpers, and the logs use Repository's tag.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.pdfPurchase.BasePDFPurchaseResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Log tag shared with Repository
private val TAG: String = Repository::class.java.simpleName

class RepositoryPurchasePhysicalAlbumCallback(
    private val data: MutableLiveData<Resource<Any>>
) : Callback<BasePDFPurchaseResponse> {


    override fun onFailure(call: Call<BasePDFPurchaseResponse>, t: Throwable) {

        val failedMessage = if (t is JsonSyntaxException)
            "JSON syntax error" else Repository.getMessageFromThrowable(t)

        // Failures are logged and toasted with the "API failure" prefix, while HTTP errors use
        // "API error", so the two kinds can be told apart in the logs.
        LogUtil.error(TAG, "API failure :$failedMessage")
        "API failure :$failedMessage".debugToast()
        data.postValue(Resource.error(failedMessage,t))
    }

    override fun onResponse(
        call: Call<BasePDFPurchaseResponse>,
        response: Response<BasePDFPurchaseResponse>
    ) {
        if (response.isSuccessful && response.body() != null) {
            // Payload and message come from the same body cast two ways; a body of the wrong type
            // throws here.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            // A 410 keeps its code at the front of the posted message, with "410" followed
            // directly by the error text, so observers can detect it by the prefix.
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
            val errorMsg: String? = Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$errorMsg")
            "API error :$errorMsg".debugToast()
            data.postValue(Resource.error(errorMsg))
        }
    }
}
