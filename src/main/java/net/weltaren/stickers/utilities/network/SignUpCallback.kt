/*
 * Maps the result of a sign-up call, typed as BaseApiResponse, onto the shared MutableLiveData as
 * Resource values. An answer with a 2xx code and a non-null body becomes a success. Everything
 * else becomes an error, with the branch chosen by status code in this order: 410, then 403 on a
 * URL containing "GoogleAccessId", then any other code. A transport or conversion exception goes
 * to onFailure instead, which also attaches the throwable to the Resource.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseApiResponse
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUpCallback(private val data: MutableLiveData<Resource<Any?>?>) :
    Callback<BaseApiResponse?> {

    override fun onFailure(call: Call<BaseApiResponse?>, t: Throwable) {
        // Retrofit delivers Gson conversion errors for the body here, not to onResponse, so a
        // JsonSyntaxException is reported with a fixed label rather than its own message.
        var errorBody = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorBody")
        debugToast("API failure :$errorBody")
        data.postValue(Resource.error(errorBody, t))
    }

    override fun onResponse(call: Call<BaseApiResponse?>, response: Response<BaseApiResponse?>) {
        // A 2xx answer with an empty body, such as 204, fails this test and falls through to the
        // generic error branch below.
        if (response.isSuccessful && response.body() != null) {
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
