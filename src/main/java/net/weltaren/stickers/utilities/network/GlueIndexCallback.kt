/*
 * Converts the result of a Retrofit call for IndexListResponse into a Resource posted to the
 * supplied LiveData. A thrown exception goes to onFailure. An HTTP reply goes to onResponse, which
 * posts the payload and message on success. Otherwise it picks one of three error forms by status
 * code and request URL. Every path writes to the log before posting.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.swap.model.IndexListResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The same LiveData receives both success and error Resources, so an observer must check the
 * status of each value.
 */
class GlueIndexCallback(private val data:MutableLiveData<Resource<Any?>>):Callback<IndexListResponse> {

    override fun onFailure(call: Call<IndexListResponse>, t: Throwable) {
        // Gson throws JsonSyntaxException when the body is not valid JSON for the target type.
        // That case gets fixed text, and any other throwable is described by
        // getMessageFromThrowable. Only this path keeps the throwable in the posted error.
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<IndexListResponse>, response: Response<IndexListResponse>) {

        if (response.isSuccessful && response.body() != null) {

            val responseD = response.body() as DataResponse<*>
            val list = responseD.retrieveData()
            val responseData = response.body() as BaseResponse
            data.postValue(Resource.success(list, responseData.message))

        } else {
            if (response.code() == 410) {
                val errorMessage = "${response.code()}" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
                // Forbidden signed URL: the URL itself is passed on as the error
                val errorMessage = "${response.code()}" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                // The generic branch adds no status code, so a 500 posts just the text from
                // getErrorMessage.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }

    }


}
