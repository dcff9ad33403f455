/*
 * Routes the settings request's Retrofit result into a Resource on the MutableLiveData held by
 * this callback. Failures without an HTTP reply become an error carrying both a message and the
 * throwable. HTTP replies are split by status code, and only the generic and 410 branches format a
 * message through Repository.getErrorMessage for posting. Each branch posts once, so an observer
 * gets one Resource per call.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.more.model.SettingsResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingsNetworkCallback(private val data: MutableLiveData<Resource<Any>>) : Callback<SettingsResponse> {

    /**
     * Only JsonSyntaxException gets the fixed text, and any other throwable is described by
     * Repository.getMessageFromThrowable.
     */
    override fun onFailure(call: Call<SettingsResponse>, t: Throwable) {
        val message = if (t is JsonSyntaxException)
            "JSON syntax error"
        else
            Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(call: Call<SettingsResponse>, response: Response<SettingsResponse>) {
        when {
            // The body must implement DataResponse and BaseResponse, otherwise the casts throw on
            // a successful code.
            response.isSuccessful && response.body() != null -> data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
            // A 410 can never match the success test, since isSuccessful covers 2xx only, and it
            // is posted with its code prepended directly to the message.
            response.code() == 410 -> ("410" + Repository.getErrorMessage(response)).apply {
                LogUtil.error(Repository.TAG, "API error :$this")
                debugToast("API error :$this")
                data.postValue(Resource.error(this))
            }
            // A 403 on a signed storage URL reports the URL itself as the error
            response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId") -> ("403" + Repository.getErrorMessage(response)).apply {
                LogUtil.error(Repository.TAG, "API Parsing error :$this")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            }
            else -> Repository.getErrorMessage(response).apply {
                LogUtil.error(Repository.TAG, "API error :$this")
                debugToast("API error :$this")
                data.postValue(Resource.error(this))
            }
        }
    }
}
