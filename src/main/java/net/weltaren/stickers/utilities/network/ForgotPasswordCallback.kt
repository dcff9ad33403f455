/*
 * Reports a Retrofit call returning BaseApiResponse as one Resource on the given MutableLiveData.
 * Success needs a 2xx status and a non-null body, and posts its data and message. Failed statuses
 * produce a 410 message with the code, a URL-only error for a 403 signed URL, or the plain server
 * text. onFailure handles failures that produced no response.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseApiResponse
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordCallback(private val data: MutableLiveData<Resource<Any?>>) : Callback<BaseApiResponse> {
    override fun onResponse(call: Call<BaseApiResponse>, response: Response<BaseApiResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // BaseApiResponse must implement both DataResponse and BaseResponse for these casts to
            // pass. postValue allows a call from off the main thread.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else {

            // With 410 the code leads the text, so server text Gone becomes 410Gone.
            if(response.code() == 410){
                val errorMessage = response.code().toString() + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }else  if(response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")){
                // A rejected signed URL is reported by its address
                val errorMessage = response.code().toString() + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                // The errorMessage above is only logged and no toast appears. The LiveData
                // receives the request URL as the error.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {

                // Any other status, or a successful response with no body, posts the server text
                // without the code.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }

    override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {
        // JsonSyntaxException maps to a fixed text. Anything else is described by
        // Repository.getMessageFromThrowable and may be null.
        val errorMessage: String? = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // The throwable rides along on the error so observers can read the cause.
        data.postValue(Resource.error(errorMessage, t))
    }
}
