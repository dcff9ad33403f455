/*
 * Maps the result of a Retrofit request for frame details onto a single Resource posted to the
 * supplied LiveData. onFailure handles requests that never produced a usable reply. onResponse
 * sorts HTTP replies by status code into success or one of three error forms, and each branch
 * posts once.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.stickers.model.FrameDetailsResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FrameDetailsCallback(data: MutableLiveData<Resource<Any?>>) : Callback<FrameDetailsResponse?> {
    /**
     * postValue is used on this field so each branch can publish from whatever thread runs the
     * callback.
     */
    private val data: MutableLiveData<Resource<Any?>>

    init {
        this.data = data
    }

    override fun onFailure(call: Call<FrameDetailsResponse?>, t: Throwable) {
        // Parse failures get a fixed message; every other throwable is described by
        // Repository.getMessageFromThrowable.
        val errorMessage: String = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // The throwable is posted with the message so observers keep the cause.
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<FrameDetailsResponse?>, response: Response<FrameDetailsResponse?>) {
        if (response.isSuccessful && response.body() != null) {
            // A successful reply is cast twice, to DataResponse for the data and to BaseResponse
            // for the message.
            val userResponse = response.body() as DataResponse<*>
            data.postValue(Resource.success(
                userResponse.retrieveData(),
                (response.body() as BaseResponse).message
            ))
        } else if (response.code() == 410) {
            val errorMessage: String = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
            // error with status code 403 can be returned when forbidden
        } else if (response.code() == 403 && response.raw().request().url().toString()
                .contains("GoogleAccessId")
        ) {
            // Only a 403 whose URL carries GoogleAccessId comes here. The request URL, not the
            // message, becomes the error text, and no toast is raised.
            val errorMessage: String = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // This branch catches any other status, and also a 2xx reply whose body is null; the
            // message may be null.
            val errorMessage: String? = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }
}
