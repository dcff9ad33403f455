/*
 * Publishes the result of a purchase-validation call, typed BasePurchaseValidate, as a Resource on
 * the supplied MutableLiveData. onFailure covers the case where no HTTP response exists and passes
 * the Throwable on with the message. onResponse first accepts a successful non-null body and
 * unwraps its data and message. Otherwise it separates 410, a 403 for a URL containing
 * GoogleAccessId, and all remaining errors, each posting one error Resource.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.pdfPurchase.BasePurchaseValidate
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfirmPurchaseSuccessfulCallback constructor(
    private val data: MutableLiveData<Resource<Any>>
) : Callback<BasePurchaseValidate?> {

    override fun onFailure(
        call: Call<BasePurchaseValidate?>,
        t: Throwable
    ) {
        // Only a JsonSyntaxException gets the fixed text; other failures are described by
        // Repository.getMessageFromThrowable.
        val errorMessage =
            if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(
                t
            )
        LogUtil.error(
            Repository.TAG,
            "API failure :" + errorMessage
        )
        debugToast("API failure :" + errorMessage)
        // postValue is used for every outcome, so the value reaches observers through the
        // LiveData's main-thread dispatch.
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(
        call: Call<BasePurchaseValidate?>,
        response: Response<BasePurchaseValidate?>
    ) {
        // Precondition: a successful body is both a DataResponse and a BaseResponse; a null body
        // goes to the error branch.
        if (response.isSuccessful && response.body() != null) {
            // Both the payload and the message come from the same body object, seen through
            // DataResponse and BaseResponse.
            val dataResponse = response.body() as DataResponse<Any>
            data.postValue(
                Resource.success(
                    dataResponse.retrieveData(),
                    (response.body() as BaseResponse).message
                )
            )
        } else if (response.code() == 410) {
            // With an extracted text "x", the message would be "410x", since the prefix has no
            // separator.
            val errorMessage = "410" + Repository.getErrorMessage(response)
            LogUtil.error(
                Repository.TAG,
                "API error :" + errorMessage
            )
            debugToast("API error :" + errorMessage)
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw().request().url()
                .toString().contains("GoogleAccessId")
        ) {
            // Refused signed URL: the URL itself is reported as the error
            val errorMessage = "403" + Repository.getErrorMessage(response)
            // The prefixed message is logged but not toasted, and observers receive the URL
            // instead.
            LogUtil.error(
                Repository.TAG,
                "API Parsing error :" + errorMessage
            )
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // This handles all other unsuccessful codes and a successful reply whose body is null.
            val errorMessage =
                Repository.getErrorMessage(response)
            LogUtil.error(
                Repository.TAG,
                "API error :" + errorMessage
            )
            debugToast("API error :" + errorMessage)
            data.postValue(Resource.error(errorMessage))
        }
    }

}
