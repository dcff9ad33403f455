/*
 * Turns the outcome of a social sign-in request that returns LoginResponse into a Resource posted
 * to the LiveData given at construction, which is the only state the class holds. Retrofit calls
 * onFailure when no usable response arrived, such as on a network or parsing exception, and
 * onResponse when the server answered. Every path posts exactly one Resource, and each error path
 * also logs. Success carries the body's data and message, while errors carry text built from the
 * throwable or from the error response.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.login.model.LoginResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignInWithSocialCallback(private val data: MutableLiveData<Resource<Any?>?>) :
    Callback<LoginResponse?> {

    override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
        var errorBody = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorBody")
        debugToast("API failure :$errorBody")
        data.postValue(Resource.error(errorBody, t))
    }

    override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
        if (response.isSuccessful && response.body() != null) {
            // These casts hold only if the body type implements both DataResponse and
            // BaseResponse. The payload comes from retrieveData and the text from
            // BaseResponse.message.
            data.postValue(Resource.success((response.body() as DataResponse<Any?>).retrieveData(), (response.body() as BaseResponse).message))
        } else {
            if (response.code() == 410) {
                val errorBody = "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorBody")
                debugToast("API error :$errorBody")
                data.postValue(Resource.error(errorBody))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
                val errorBody = "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorBody")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                val errorBody = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorBody")
                debugToast("API error :$errorBody")
                data.postValue(Resource.error(errorBody))
            }
        }
    }
}
