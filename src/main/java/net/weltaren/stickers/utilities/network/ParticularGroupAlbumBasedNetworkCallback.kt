/*
 * Maps the reply to a user-group request into a Resource on the shared MutableLiveData: a 2xx
 * reply with a body yields its unwrapped data and message, while HTTP errors and transport or
 * parsing failures yield error Resources. The when checks its cases top to bottom, so success
 * wins, then 410, then the 403 URL case, then the generic error.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.home.UserGroupResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * postValue may be called from any thread; if two values are posted before the main thread handles
 * them, observers see only the last.
 */
class ParticularGroupAlbumBasedNetworkCallback(private val data: MutableLiveData<Resource<*>>) :
    Callback<UserGroupResponse> {
    override fun onResponse(
        call: Call<UserGroupResponse>,
        response: Response<UserGroupResponse>
    ) {
        when {
            response.isSuccessful && response.body() != null -> {
                // Both casts assume the body type extends DataResponse and BaseResponse; any other
                // type throws ClassCastException here.
                val responseData = (response.body() as DataResponse<*>).retrieveData()
                data.postValue(Resource.success(responseData, (response.body() as BaseResponse).message))
            }
            response.code() == 410 -> {
                val errorMessage = "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
            // Only 403 replies whose request URL contains "GoogleAccessId" land here; other 403s
            // go to the else branch.
            response.code() == 403 && response.raw().request().url().toString()
                .contains("GoogleAccessId") -> {
                val errorMessage = "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            }
            else -> {
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }

    override fun onFailure(call: Call<UserGroupResponse>, t: Throwable) {
        // JsonSyntaxException gets fixed text because Gson could not parse the body; other
        // throwables are described by Repository.
        val message =
            if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }
}
