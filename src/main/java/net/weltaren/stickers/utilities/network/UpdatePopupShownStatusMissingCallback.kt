/*
 * Turns the outcome of a Retrofit call returning PDFPopupShownStatusResponse into a Resource
 * posted to the MutableLiveData given at construction. Network or parsing failures go through
 * onFailure, while every HTTP reply goes through onResponse, which picks a branch by success flag
 * and status code; each branch posts one value.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.pdfPurchase.model.PDFPopupShownStatusResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import net.weltaren.stickers.utilities.network.Repository.TAG

/*
* Callback class to handle success or error of the update popup shown status call
*/
class UpdatePopupShownStatusMissingCallback(
    private val data: MutableLiveData<Resource<Any>>
) : Callback<PDFPopupShownStatusResponse> {
    override fun onFailure(
        call: Call<PDFPopupShownStatusResponse>,
        throwable: Throwable
    ) {
        // A Gson JsonSyntaxException gets a fixed message and any other throwable is turned into
        // text by Repository; only this path keeps the throwable inside the error Resource.
        val errorMessage = if (throwable is JsonSyntaxException)
            "JSON syntax error"
        else
            Repository.getMessageFromThrowable(throwable)
        LogUtil.error(TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, throwable))
    }

    override fun onResponse(
        call: Call<PDFPopupShownStatusResponse>,
        response: Response<PDFPopupShownStatusResponse>
    ) {
        // Every 2xx code with a body counts as success here, and the body is cast to DataResponse
        // and BaseResponse, so the response model has to implement both.
        if (response.isSuccessful && response.body() != null) {
            // postValue may be called from any thread; the payload is what retrieveData returns,
            // paired with the body's message.
            data.postValue(
                Resource.success(
                    (response.body() as DataResponse<Any?>).retrieveData(),
                    (response.body() as BaseResponse).message
                )
            )
        } else if (response.code() == 410) {
            // The status is joined with no separator: if getErrorMessage returned "Gone", the
            // posted error would be "410Gone".
            val errorMessage = "410" + Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw().request()
                .url()
                .toString().contains("GoogleAccessId")
        ) {
            val errorMessage = "403" + Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API Parsing error :$errorMessage")
            // Here the posted error is the full request URL, while the 403-prefixed message is
            // only logged and no debug toast appears.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // Reached by every other case, including a 2xx reply with a null body such as 204,
            // which fails the first check and is neither 410 nor 403.
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }

}
