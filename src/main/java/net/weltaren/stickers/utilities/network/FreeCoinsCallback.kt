/*
 * Routes the result of a Retrofit free coins request into a single Resource posted to the LiveData
 * passed in. onFailure covers calls that produced no usable reply. onResponse checks the status
 * code to post either the payload with its message or one of three error forms. Every path posts
 * exactly once.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.store.model.FreeCoinsResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FreeCoinsCallback(data: MutableLiveData<Resource<Any?>>) : Callback<FreeCoinsResponse?> {
    /**
     * Callers observe this LiveData; postValue lets any branch update it regardless of the
     * callback thread.
     */
    private val data: MutableLiveData<Resource<Any?>>

    init {
        this.data = data
    }

    override fun onFailure(call: Call<FreeCoinsResponse?>, t: Throwable) {
        // A JsonSyntaxException stands for a body that could not be parsed and gets a fixed
        // message.
        val errorMessage: String = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(
        call: Call<FreeCoinsResponse?>,
        response: Response<FreeCoinsResponse?>
    ) {
        if (response.isSuccessful && response.body() != null) {
            // The body is used twice: as a DataResponse for the payload and as a BaseResponse for
            // the server message.
            val userResponse = response.body() as DataResponse<*>
            data.postValue(Resource.success(
                userResponse.retrieveData(),
                (response.body() as BaseResponse).message
            ))
        } else if (response.code() == 410) {
            // For example, a server text "Gone" is posted as "410Gone".
            val errorMessage: String = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
            // error with status code 403 can be returned when forbidden
        } else if (response.code() == 403 && response.raw().request().url().toString()
                .contains("GoogleAccessId")
        ) {
            // Only a forbidden reply for a URL containing GoogleAccessId takes this path. It posts
            // the request URL as the error text, logs the message and shows no toast.
            val errorMessage: String = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // Any other status ends here, as does a 2xx reply whose body is null.
            val errorMessage: String? = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }
}
