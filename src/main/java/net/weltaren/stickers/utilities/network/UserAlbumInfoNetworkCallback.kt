/*
 * Delivers the result of a user album info request to the LiveData held by the callback. onFailure
 * and onResponse share that LiveData as their only state. Retrofit invokes one of them per call,
 * and each posts a single success or error Resource.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.login.model.UserAlbumInfoResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserAlbumInfoNetworkCallback(private val data: MutableLiveData<Resource<*>>
) : Callback<UserAlbumInfoResponse> {
    override fun onFailure(call: Call<UserAlbumInfoResponse>, t: Throwable) {
        // Declared nullable so it can hold whatever getMessageFromThrowable returns. A Gson parse
        // failure instead yields a fixed, non-null text.
        val message: String? = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }


    override fun onResponse(call: Call<UserAlbumInfoResponse>, response: Response<UserAlbumInfoResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // Relies on the body implementing both DataResponse and BaseResponse; a missing body
            // goes to the error branch.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            val message: String = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // Only a 403 whose request URL contains GoogleAccessId lands here. The prefixed
            // message is logged, while observers receive the request URL itself as the error text.
            val message: String = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // Any remaining status, including a 2xx reply with an empty body, posts the server's
            // error text without a status prefix.
            val message: String = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        }

    }

}
