/*
 * Receives the Retrofit result for LocalizedCountriesBaseResponse and reports it through the
 * supplied MutableLiveData as a Resource. A usable body yields Resource.success with the unwrapped
 * data and the server message. Transport failures, parse failures and error statuses each yield
 * Resource.error instead. Error text is built by Repository helpers and logged with LogUtil, and
 * most error paths also show it through debugToast.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.login.model.LocalizedCountriesBaseResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetLocalizationCountriesCallback (private val data: MutableLiveData<Resource<Any?>>) : Callback<LocalizedCountriesBaseResponse> {
    override fun onFailure(call: Call<LocalizedCountriesBaseResponse>, t: Throwable) {
        // Any non-Gson throwable, such as a timeout, is turned into text by
        // Repository.getMessageFromThrowable.
        val message = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(call: Call<LocalizedCountriesBaseResponse>, response: Response<LocalizedCountriesBaseResponse>) {
        // isSuccessful means a status in 200..299, and both it and a non-null body are required
        // before the casts below run.
        if (response.isSuccessful && response.body() != null) {
            // Assumes LocalizedCountriesBaseResponse extends DataResponse and BaseResponse; a
            // missing body on success goes to the error branch.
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
            // Reached for any status other than 410 or a matching 403, including a 403 whose URL
            // lacks GoogleAccessId.
            val errorRaw = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorRaw")
            debugToast("API error :$errorRaw")
            data.postValue(Resource.error(errorRaw))
        }
    }
}
