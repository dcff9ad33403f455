/*
 * Handles Retrofit's callbacks for a MyStickersResponse request and reports them through the
 * MutableLiveData as Resource values. onResponse sorts replies into success, 410, a 403 on a
 * GoogleAccessId URL, and other errors; onFailure covers calls that produced no usable response.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.preview.model.MyStickersResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private val TAG: String = Repository::class.java.simpleName

class UserStickersForAlbumCallback(private val data: MutableLiveData<Resource<*>?>) :
        Callback<MyStickersResponse> {
    /**
     * Retrofit invokes this for exceptions such as network errors or a body that failed to
     * convert, never for an HTTP error status.
     */
    override fun onFailure(call: Call<MyStickersResponse>, t: Throwable) {
        t.run {
            val message = when (this) {
                is JsonSyntaxException -> "JSON syntax error"
                else -> Repository.getMessageFromThrowable(this)
            }

            LogUtil.error(TAG, "API failure :$message")
            debugToast("API failure :$message")

            // postValue may be called from any thread; observers receive the value on the main
            // thread, and only the latest if several are posted before it runs.
            data.postValue(Resource.error(message, this))
        }
    }

    override fun onResponse(call: Call<MyStickersResponse>, response: Response<MyStickersResponse>) {
        if (response.isSuccessful && response.body() != null) {
            val responseBody = response.body() as DataResponse<*>
            val item = responseBody.retrieveData()
            val messageResponse = response.body() as BaseResponse
            // The success Resource carries the extracted payload together with the message field
            // of the same body.
            data.postValue(Resource.success(item, messageResponse.message))
        } else {
            if (response.code() == 410) {
                val message = "410" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$message")
                debugToast("API error :$message")
                data.postValue(Resource.error(message))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
                val message: String = "403" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API Parsing error :$message")
                // Observers get the request URL as the error text; this branch logs but shows no
                // toast.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                val message = Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$message")
                debugToast("API error :$message")

                data.postValue(Resource.error(message))
            }
        }
    }

}
