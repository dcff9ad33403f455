/*
 * Adapts a Retrofit Callback for LogoResponse so that the logo request's outcome lands in a
 * LiveData as a single Resource. Retrofit invokes one of the two methods per call, and both end by
 * posting to the LiveData. Observers therefore get either the data and message on success or an
 * error string.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.stickers.model.LogoResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetLogosCallback (private val data: MutableLiveData<Resource<Any?>>) : Callback<LogoResponse> {
    override fun onFailure(call: Call<LogoResponse>, t: Throwable) {
        val message = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }

        // The log line and the debug toast show the same message that the Resource carries.
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(call: Call<LogoResponse>, response: Response<LogoResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // Requires LogoResponse to extend both DataResponse and BaseResponse; a null body on
            // 2xx goes to the error branch instead.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            val errorRaw = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorRaw")
            debugToast("API error :$errorRaw")
            data.postValue(Resource.error(errorRaw))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // 403 on a signed URL: the request URL is posted as the error instead of the message
            val errorRaw = "403" + Repository.getErrorMessage(response)
            // Only this branch logs the code-prefixed message without also toasting it.
            LogUtil.error(Repository.TAG, "API Parsing error :$errorRaw")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // Fallback for all other outcomes; for example, a 500 posts the extracted message as
            // it is, without the code prefix that the 410 case adds.
            val errorRaw = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorRaw")
            debugToast("API error :$errorRaw")
            data.postValue(Resource.error(errorRaw))
        }
    }
}
