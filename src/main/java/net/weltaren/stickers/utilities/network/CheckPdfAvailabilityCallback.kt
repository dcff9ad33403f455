/*
 * Converts the reply to a PDF-availability check into a Resource on the caller's MutableLiveData.
 * onFailure handles exceptions such as broken JSON or a lost connection. onResponse handles every
 * HTTP reply, checking the success case first, then 410, then a 403 on a GoogleAccessId URL, and
 * finally any other code. Each path logs through LogUtil under Repository.TAG before posting. All
 * of them except the 403 path also show a debug toast.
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

class CheckPdfAvailabilityCallback(private val data: MutableLiveData<Resource<Any?>>) :
    Callback<PDFAvailabilityBaseResponse> {

    override fun onFailure(call: Call<PDFAvailabilityBaseResponse>, t: Throwable) {
        // Parse failures are named by a fixed text. Other throwables are described by
        // Repository.getMessageFromThrowable, and in both cases the throwable is passed along with
        // the message.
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

    override fun onResponse(
        call: Call<PDFAvailabilityBaseResponse>,
        response: Response<PDFAvailabilityBaseResponse>
    ) {
        // A successful response without a body goes to the error branch, as in
        // Repository.networkCall.
        if (response.isSuccessful && response.body() != null) {
            // A body that is not a DataResponse makes this cast throw.
            val response1: DataResponse<*>? = response.body() as DataResponse<*>
            val o: Any? = (response1)?.retrieveData()
            data.postValue(Resource.success(o, (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            // The status code is glued to the server message, so code 410 with the text "gone"
            // posts "410gone".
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
            // Unlike the other error branches, this one shows no debug toast and attaches no
            // throwable.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            // postValue works from any thread. When several values are posted before the main
            // thread runs, observers see only the last one.
            data.postValue(Resource.error(errorMessage))
        }
    }
}
