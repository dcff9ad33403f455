/*
 * Delivers the result of a MyStickersForPreviewResponse request to the MutableLiveData given at
 * construction, wrapped in Resource.success or Resource.error. Retrofit calls onResponse or
 * onFailure, the callback logs errors under the Repository tag and posts one value, and observers
 * of the LiveData react to it.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.preview.model.MyStickersForPreviewResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds Repository's simple class name, used as the log tag for every error line here.
 */
private val TAG: String = Repository::class.java.simpleName

class UserStickersForAlbumPreviewCallback(private val data: MutableLiveData<Resource<*>?>) :
        Callback<MyStickersForPreviewResponse> {
    override fun onFailure(call: Call<MyStickersForPreviewResponse>, t: Throwable) {
        t.run {
            // A JsonSyntaxException means Gson could not parse the body, so a fixed text replaces
            // its message.
            val message = when (this) {
                is JsonSyntaxException -> "JSON syntax error"
                else -> Repository.getMessageFromThrowable(this)
            }

            LogUtil.error(TAG, "API failure :$message")
            debugToast("API failure :$message")

            data.postValue(Resource.error(message, this))
        }
    }

    override fun onResponse(call: Call<MyStickersForPreviewResponse>, response: Response<MyStickersForPreviewResponse>) {
        // Both checks are needed: a 2xx reply can still have a null body, and the casts below
        // would fail on null.
        if (response.isSuccessful && response.body() != null) {
            val responseBody = response.body() as DataResponse<*>
            val item = responseBody.retrieveData()
            val messageResponse = response.body() as BaseResponse
            data.postValue(Resource.success(item, messageResponse.message))
        } else {
            // Status 410 differs from the generic branch only by the "410" prefix on its posted
            // text and log line.
            if (response.code() == 410) {
                val message = "410" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$message")
                debugToast("API error :$message")
                data.postValue(Resource.error(message))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
                val message: String = "403" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API Parsing error :$message")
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
