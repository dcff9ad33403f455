/*
 * Maps a Retrofit SubscribersResponse call onto a Resource posted to a caller-owned
 * MutableLiveData. A successful response with a body becomes a success holding its data and
 * message. Error statuses split into 410, 403 on a URL holding GoogleAccessId, and everything
 * else. Transport or parse failures arrive through onFailure instead.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.mySubscriptions.model.SubscribersResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AlbumDurationsCallback(private val data: MutableLiveData<Resource<Any?>>) : Callback<SubscribersResponse> {
    override fun onResponse(call: Call<SubscribersResponse>, response: Response<SubscribersResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // Both casts need SubscribersResponse to be a DataResponse and a BaseResponse.
            // postValue makes the update safe to issue from any thread.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else {

            // The status code is prefixed to the server text, as in 410 plus Gone giving 410Gone.
            if(response.code() == 410){
                val errorMessage = response.code().toString() + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }else  if(response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")){
                // A rejected signed URL is reported by its address
                val errorMessage = response.code().toString() + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                // No toast is shown here. The text built above goes only to the log, and the
                // posted error is the request URL.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {

                // This branch also catches a 2xx response whose body is null, and unlike 410 it
                // adds no code.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }

    override fun onFailure(call: Call<SubscribersResponse>, t: Throwable) {
        // A JsonSyntaxException gets a fixed message. Any other throwable gets the text from
        // Repository.getMessageFromThrowable, which is nullable.
        val errorMessage: String? = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // The throwable is attached to the error so its cause stays available to observers.
        data.postValue(Resource.error(errorMessage, t))
    }
}
