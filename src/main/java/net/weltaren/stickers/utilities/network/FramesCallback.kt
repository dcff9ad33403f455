/*
 * Converts the outcome of a Retrofit request for frames into one Resource posted to the LiveData
 * given at construction. Failures without a reply reach onFailure; replies reach onResponse, whose
 * status checks choose success or one of three error shapes. Each branch posts once, so an
 * observer sees one update per call.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.stickers.model.FrameResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FramesCallback(data: MutableLiveData<Resource<Any?>>) : Callback<FrameResponse?> {
    private val data: MutableLiveData<Resource<Any?>>

    init {
        this.data = data
    }

    override fun onFailure(call: Call<FrameResponse?>, t: Throwable) {
        // A JSON parse error gets a fixed message; Repository.getMessageFromThrowable describes
        // anything else.
        val errorMessage: String = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<FrameResponse?>, response: Response<FrameResponse?>) {
        if (response.isSuccessful && response.body() != null) {
            // The body must be both a DataResponse, which supplies the payload, and a
            // BaseResponse, which supplies the message.
            val userResponse = response.body() as DataResponse<*>
            data.postValue(Resource.success(
                userResponse.retrieveData(),
                (response.body() as BaseResponse).message
            ))
        } else if (response.code() == 410) {
            // The code is put in front of the server text without a separator, e.g. "Gone" turns
            // into "410Gone".
            val errorMessage: String = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
            // error with status code 403 can be returned when forbidden
        } else if (response.code() == 403 && response.raw().request().url().toString()
                .contains("GoogleAccessId")
        ) {
            // Only a 403 for a URL containing GoogleAccessId lands here. The error carries the
            // request URL, the built message goes only to the log, and no toast appears.
            val errorMessage: String = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // This catches every remaining status and a successful reply with a null body, posting
            // the nullable message as it is.
            val errorMessage: String? = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }
}
