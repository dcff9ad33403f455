/*
 * Adapts a Retrofit Callback for AlbumPDFPricingResponse so the request's result reaches observers
 * as a Resource in the supplied MutableLiveData. Failures without an HTTP reply go through
 * onFailure, and replies of any status go through onResponse; each of those calls posts one
 * success or error Resource. The branch order matters: a successful reply with a body is checked
 * first, then status 410, then 403, then all other codes.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.pdfPurchase.model.AlbumPDFPricingResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AlbumPricingListCallback(private val data: MutableLiveData<Resource<*>>) :
    Callback<AlbumPDFPricingResponse> {

    override fun onFailure(call: Call<AlbumPDFPricingResponse>, t: Throwable) {
        val msg = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$msg")
        debugToast("API failure :$msg")
        // postValue may be called from Retrofit's callback thread; LiveData delivers on the main
        // thread, and if several posts land before delivery only the last is seen.
        data.postValue(Resource.error(msg, t))
    }

    override fun onResponse(
        call: Call<AlbumPDFPricingResponse>,
        response: Response<AlbumPDFPricingResponse>
    ) {
        // The 2xx branch is taken only with a non-null body, and both fields are taken from it.
        if (response.isSuccessful && response.body() != null) {
            data.postValue(
                Resource.success(
                    response.body()!!.retrieveData(),
                    response.body()!!.message
                )
            )
        } else if (response.code() == 410) {
            // The code is joined to the message with no separator, so a message of "expired" is
            // posted as "410expired".
            val msg = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$msg")
            debugToast("API error :$msg")
            data.postValue(Resource.error(msg))
        } else if (response.code() == 403) {
            val isSignedInGC = response.raw().request().url().toString().contains("GoogleAccessId")
            if (isSignedInGC) {
                // Signed URL rejected: the request URL is passed on as the error message
                val msg = "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$msg")
                // Observers get the signed URL itself here, while the 403-prefixed message only
                // reaches the log and no toast is shown.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                val msg = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$msg")
                debugToast("API error :$msg")
                data.postValue(Resource.error(msg))
            }
        } else {
            val msg = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$msg")
            debugToast("API error :$msg")
            data.postValue(Resource.error(msg))
        }
    }
}
