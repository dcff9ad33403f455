/*
 * Delivers the result of a Retrofit request for Reviews to a MutableLiveData as a Resource and
 * logs each error under Repository.TAG. onFailure covers calls that produced no usable reply.
 * onResponse sorts replies by status into a success, a 410, a 403 split on signed URLs, or a
 * generic error.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.createTemplate.pageHandling.model.Reviews
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AlbumReviewsCallback(private val data: MutableLiveData<Resource<*>>) : Callback<Reviews> {

    override fun onFailure(call: Call<Reviews>, t: Throwable) {
        // Gson's JsonSyntaxException means the body could not be parsed, so a fixed text is used;
        // any other throwable is turned into text by Repository.getMessageFromThrowable.
        val msg = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$msg")
        debugToast("API failure :$msg")
        data.postValue(Resource.error(msg, t))
    }

    override fun onResponse(call: Call<Reviews>, response: Response<Reviews>) {
        // A 2xx status with a null body fails this test and, since it is neither 410 nor 403, ends
        // in the generic error branch; retrieveData and message both come from the one body.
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
            // The check is a plain substring match on the whole URL string, so the marker counts
            // wherever it appears in the path or query.
            val isSignedInGC = response.raw().request().url().toString().contains("GoogleAccessId")
            if (isSignedInGC) {
                // Signed URL rejected: the request URL is passed on as the error message
                val msg = "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$msg")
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
