/*
 * Turns the result of a templates request into a Resource posted to a LiveData that the caller
 * supplies and observes. Retrofit calls exactly one of the two methods per request: onFailure when
 * no usable response arrived, and onResponse otherwise. Each outcome is posted once as a success
 * or an error. Most errors are also logged and shown through debugToast.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import net.weltaren.stickers.utilities.network.templateList.TemplatesResponseResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * data is the only state. Every branch ends with one postValue on it, so an observer sees the
 * latest outcome of the request.
 */
class TemplatesNetworkCallback(private val data: MutableLiveData<Resource<*>>
) : Callback<TemplatesResponseResult> {

    override fun onFailure(call: Call<TemplatesResponseResult>, t: Throwable) {
        // A Gson JsonSyntaxException means the body arrived but could not be parsed, so it gets a
        // fixed text instead of the throwable's own message. The throwable still travels with the
        // error Resource.
        val message = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(call: Call<TemplatesResponseResult>, response: Response<TemplatesResponseResult>) {
        if (response.isSuccessful && response.body() != null) {
            // Casts assume the body is both a DataResponse and a BaseResponse; a null body goes
            // to the error branch.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            // Reached only when the code is not 2xx. The code is prefixed with no separator, so
            // the text reads 410 followed directly by the server's error text.
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            val message = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        }
    }
}
