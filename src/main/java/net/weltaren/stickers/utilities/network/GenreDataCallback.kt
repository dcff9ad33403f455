/*
 * Converts a Retrofit GenreResponse call into a Resource posted on the supplied MutableLiveData. A
 * 2xx with a body posts success carrying the body's data and message. Errors are shaped by status
 * code: 410 prefixed with the code, 403 on a URL with GoogleAccessId reported by URL, and the rest
 * by server text. onFailure posts the failure with its throwable.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.store.model.GenreResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GenreDataCallback(private val data: MutableLiveData<Resource<Any?>>) : Callback<GenreResponse> {
    override fun onResponse(call: Call<GenreResponse>, response: Response<GenreResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // GenreResponse must be both a DataResponse and a BaseResponse for these casts.
            // postValue delivers the value on the main thread.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else {

            // The 410 text carries the code first, for example 410Gone from server text Gone.
            if(response.code() == 410){
                val errorMessage = response.code().toString() + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }else  if(response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")){
                // A rejected signed URL is reported by its address
                val errorMessage = response.code().toString() + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                // There is no debug toast on this path, and the built message is only logged. The
                // posted error is the request URL.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {

                // All remaining statuses, including a 2xx with a null body, post only the server
                // text.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }

    override fun onFailure(call: Call<GenreResponse>, t: Throwable) {
        // Bad JSON yields a fixed text. Other throwables pass through
        // Repository.getMessageFromThrowable, whose result may be null.
        val errorMessage: String? = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // The error keeps the throwable so observers can examine the cause.
        data.postValue(Resource.error(errorMessage, t))
    }
}
