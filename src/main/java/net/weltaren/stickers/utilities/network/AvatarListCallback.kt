/*
 * Receives the outcome of a Retrofit request for AvatarListResponse and publishes it as a Resource
 * on the MutableLiveData passed in. Whichever of onFailure or onResponse Retrofit calls, one
 * Resource is posted. On success it holds the body's data and message; on error it holds text
 * derived from the throwable or the reply. Error paths log under Repository.TAG and, except for
 * the signed-URL 403 case, also call debugToast.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.home.userProfile.model.AvatarListResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AvatarListCallback(private val data: MutableLiveData<Resource<*>>) :
    Callback<AvatarListResponse> {

    override fun onFailure(call: Call<AvatarListResponse>, t: Throwable) {
        val msg = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$msg")
        debugToast("API failure :$msg")
        data.postValue(Resource.error(msg, t))
    }

    override fun onResponse(call: Call<AvatarListResponse>, response: Response<AvatarListResponse>) {
        // A 2xx without a body goes to the error branch. retrieveData supplies the payload and
        // message supplies the text.
        if (response.isSuccessful && response.body() != null) {
            data.postValue(
                Resource.success(
                    response.body()!!.retrieveData(),
                    response.body()!!.message
                )
            )
        } else if (response.code() == 410) {
            val msg = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$msg")
            debugToast("API error :$msg")
            data.postValue(Resource.error(msg))
        } else if (response.code() == 403) {
            // The whole request URL, query included, is searched for GoogleAccessId to tell a
            // signed link apart from an ordinary API call.
            val isSignedInGC = response.raw().request().url().toString().contains("GoogleAccessId")
            if (isSignedInGC) {
                // Signed URL rejected: the request URL is passed on as the error message
                val msg = "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$msg")
                // The posted error text is the request URL rather than msg, so observers of a
                // signed-URL 403 receive the link that was refused.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                val msg = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$msg")
                debugToast("API error :$msg")
                data.postValue(Resource.error(msg))
            }
        } else {
            val msg = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$msg")
            debugToast("API error :$msg")
            data.postValue(Resource.error(msg))
        }
    }
}
