/*
 * Converts the response to a pack-metadata request into a Resource on the supplied
 * MutableLiveData. Network or Gson failures go to onFailure, which posts an error that carries the
 * Throwable. Completed HTTP exchanges go to onResponse, which checks in order for a successful
 * response with a body, status 410, a 403 on a URL containing "GoogleAccessId", and finally any
 * other response. Every handled path ends in one postValue.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.store.model.PackMetaResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Because postValue merges values posted before delivery, observers of data may miss earlier
 * results.
 */
class PackMetaCallback(val data: MutableLiveData<Resource<*>>) : Callback<PackMetaResponse> {

    override fun onFailure(call: Call<PackMetaResponse>, t: Throwable) {
        // Parse errors get a fixed label instead of the exception text produced by
        // Repository.getMessageFromThrowable.
        val error = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$error")
        debugToast("API failure :$error")
        // The Throwable travels with the error so observers can inspect its cause.
        data.postValue(Resource.error(error,t))
    }

    override fun onResponse(call: Call<PackMetaResponse>, response: Response<PackMetaResponse>) {
        // If the body is null, even a 2xx response falls through to the generic else branch.
        if (response.isSuccessful && response.body() != null) {
            // The cast assumes every body is a DataResponse; any other body throws here
            // instead of posting.
            var res = response.body() as DataResponse<Any>
            // The success Resource pairs the data from retrieveData with the BaseResponse message
            // from the same body.
            data.postValue(Resource.success(res.retrieveData(),(response.body() as BaseResponse).message))
        }else if (response.code() == 410) {
            // The code and server text are concatenated directly, so 410 plus "removed" gives
            // "410removed".
            var message = "" + response.code()
            val mess = Repository.getErrorMessage(response)
            message = message + mess
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        }  else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // A rejected signed storage URL is reported with the URL itself as the error
            var message = "" + response.code()
            // The combined message is logged only, and this branch shows no debug toast.
            val mess = Repository.getErrorMessage(response)
            message = message + mess
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            // The URL string, not the server text, becomes the error value.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // Other statuses, including a 2xx with no body, post only the server text.
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        }
    }
}
