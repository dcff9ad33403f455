/*
 * Feeds the result of a Retrofit request for a PageLayoutModel into the given LiveData as a
 * Resource. Success unwraps the body's data and message. Everything else becomes an error Resource
 * carrying a string, and exceptions also carry their Throwable. postValue is used throughout, so
 * the callback may run on any thread, though several posts made before the main thread dispatches
 * would leave observers seeing only the last one.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.selectLayout.model.PageLayoutModel
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetLayoutDetailsCallback (private val data: MutableLiveData<Resource<Any?>>) : Callback<PageLayoutModel> {
    /**
     * Called for I/O errors and for converter exceptions; a JsonSyntaxException means the body
     * arrived but Gson could not parse it.
     */
    override fun onFailure(call: Call<PageLayoutModel>, t: Throwable) {
        val message = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(call: Call<PageLayoutModel>, response: Response<PageLayoutModel>) {
        if (response.isSuccessful && response.body() != null) {
            // Relies on PageLayoutModel extending DataResponse and BaseResponse; a null body on
            // success goes to the error branch instead.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            val errorRaw = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorRaw")
            debugToast("API error :$errorRaw")
            data.postValue(Resource.error(errorRaw))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // 403 on a signed URL: the request URL is posted as the error instead of the message
            val errorRaw = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorRaw")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // Covers every remaining status code, for example 404 or 500, and posts the extracted
            // message with no code prefix.
            val errorRaw = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorRaw")
            debugToast("API error :$errorRaw")
            data.postValue(Resource.error(errorRaw))
        }
    }

}
