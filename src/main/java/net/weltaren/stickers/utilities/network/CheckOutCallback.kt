/*
 * Delivers the result of a checkout call, typed as the generic BaseApiResponse, to the caller's
 * LiveData as one Resource. A thrown error goes through onFailure and keeps its throwable. An HTTP
 * reply goes through onResponse, which unwraps a 2xx body via DataResponse and BaseResponse.
 * Otherwise it builds an error string from the status code and Repository.getErrorMessage; for a
 * rejected GoogleAccessId URL, it uses the request URL instead.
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

class CheckOutCallback(private val data: MutableLiveData<Resource<Any?>>) :
    Callback<BaseApiResponse> {

    override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {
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

    override fun onResponse(call: Call<BaseApiResponse>, response: Response<BaseApiResponse>) {
        // A successful response without a body goes to the error branch, as in
        // Repository.networkCall.
        if (response.isSuccessful && response.body() != null) {
            // This is an unchecked cast: a checkout body must be a DataResponse instance, or this
            // line throws inside the callback.
            val response1: DataResponse<*>? = response.body() as DataResponse<*>
            val o:Any? = (response1)?.retrieveData()
            data.postValue(Resource.success(o, (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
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
            // A 403 whose URL lacks GoogleAccessId skips this branch and is reported by the
            // general else branch without the "403" prefix.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // This branch is reached for any other failing code, and also for a 2xx reply whose
            // body is null.
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }
}
