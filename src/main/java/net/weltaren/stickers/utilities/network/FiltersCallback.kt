/*
 * Turns the outcome of a Retrofit request for filters into one Resource posted to the LiveData
 * passed in. Transport and parsing failures go through onFailure; HTTP replies go through
 * onResponse, where the status code chooses success or one of three error forms. Every path posts
 * exactly once.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.stickers.model.FilterResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FiltersCallback(data: MutableLiveData<Resource<Any?>>) : Callback<FilterResponse?> {
    private val data: MutableLiveData<Resource<Any?>>

    init {
        this.data = data
    }

    override fun onFailure(call: Call<FilterResponse?>, t: Throwable) {
        // A JsonSyntaxException means the body could not be parsed, so it gets a fixed text
        // instead of the throwable's own message.
        val errorMessage: String = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<FilterResponse?>, response: Response<FilterResponse?>) {
        if (response.isSuccessful && response.body() != null) {
            // The same body is read as a DataResponse for the payload and as a BaseResponse for
            // the server message, so the response type must be both.
            val userResponse = response.body() as DataResponse<*>
            data.postValue(Resource.success(
                userResponse.retrieveData(),
                (response.body() as BaseResponse).message
            ))
        } else if (response.code() == 410) {
            // The status code is glued to the server text, so a message "Gone" becomes "410Gone".
            val errorMessage: String = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
            // error with status code 403 can be returned when forbidden
        } else if (response.code() == 403 && response.raw().request().url().toString()
                .contains("GoogleAccessId")
        ) {
            // This is reached only for a 403 whose request URL contains GoogleAccessId. The URL
            // itself is posted as the error, the message is only logged, and no toast is shown.
            val errorMessage: String = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // A successful reply with no body also ends here, because its code can be neither 410
            // nor 403.
            val errorMessage: String? = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }
}
