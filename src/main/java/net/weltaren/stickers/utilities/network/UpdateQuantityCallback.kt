/*
 * Maps the result of a Retrofit call typed to PDFAvailabilityBaseResponse onto a Resource that is
 * posted to the caller's MutableLiveData. onFailure covers calls that produced no usable reply,
 * and onResponse covers every HTTP reply, splitting it into success, 410, a 403 whose request URL
 * contains GoogleAccessId, and everything else. Every branch posts one value.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.pdfPurchase.model.PDFAvailabilityBaseResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import net.weltaren.stickers.utilities.network.Repository.TAG

/*
* Callback class to handle success or error of the update quantity call
*/
class UpdateQuantityCallback(
    private val data: MutableLiveData<Resource<Any>>
) : Callback<PDFAvailabilityBaseResponse> {
    override fun onFailure(
        call: Call<PDFAvailabilityBaseResponse>,
        throwable: Throwable
    ) {
        // JsonSyntaxException is singled out with a fixed message; other throwables get their text
        // from Repository.getMessageFromThrowable.
        val errorMessage =
            if (throwable is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(
                throwable
            )
        LogUtil.error(TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // Unlike the response branches, this error Resource also carries the throwable itself.
        data.postValue(Resource.error(errorMessage, throwable))
    }

    override fun onResponse(
        call: Call<PDFAvailabilityBaseResponse>,
        response: Response<PDFAvailabilityBaseResponse>
    ) {
        // Any 2xx with a body counts as success, and the body must be both a DataResponse and a
        // BaseResponse, or the casts fail.
        if (response.isSuccessful && response.body() != null) {
            // The success Resource pairs the body's retrieveData result with its message.
            data.postValue(
                Resource.success(
                    (response.body() as DataResponse<Any?>).retrieveData(),
                    (response.body() as BaseResponse).message
                )
            )
        } else {
            if (response.code() == 410) {
                // Prefixes the raw status, so an error text of "Gone" from Repository becomes
                // "410Gone".
                val errorMessage = "410" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request()
                    .url().toString().contains("GoogleAccessId")
            ) {
                val errorMessage = "403" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API Parsing error :$errorMessage")
                // The observer receives the request URL as the error text; errorMessage is only
                // logged, and this branch skips the debug toast.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                // Also catches 2xx replies whose body is null, for example a 204, because they
                // fail the first check.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }

}
