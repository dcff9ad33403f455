/*
 * Maps a coin-bundle purchase call onto a LiveData of Resource, posting through postValue so
 * Retrofit's callback thread does not matter. onFailure covers calls that never produced a usable
 * response. onResponse splits HTTP answers into success, 410, a 403 on a URL containing
 * GoogleAccessId, and everything else. Each error branch logs the message, and all but the 403 one
 * also show a debug toast.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import java.util.Objects
import net.weltaren.stickers.features.base.BaseApiResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for buying a coin bundle; maps the result to a single Resource posted with postValue.
 */
class BuyCoinBundleCallback(private val data : MutableLiveData<Resource<Any?>>) : Callback<BaseApiResponse> {
    /**
     * Only this path passes the throwable into Resource.error; the onResponse errors carry just a
     * string.
     */
    override fun onFailure(call : Call<BaseApiResponse>, t : Throwable) {
        // Gson syntax failures get a fixed message; other throwables go through
        // getMessageFromThrowable.
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    /**
     * The order matters: a 403 whose URL lacks GoogleAccessId skips the third branch and is
     * handled like any other error code.
     */
    override fun onResponse(call : Call<BaseApiResponse>, response : Response<BaseApiResponse>) {
        // A null body on a 2xx throws NullPointerException from requireNonNull, so nothing is
        // posted.
        if (response.isSuccessful) data.postValue(Resource.success(Objects.requireNonNull<BaseApiResponse>(response.body()).retrieveData(), Objects.requireNonNull<BaseApiResponse>(response.body()).message))
        else if (response.code() == 410) {
            // The status is prefixed to the message without a space, e.g. "410" plus the server
            // text.
            val errorMessage = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // This prefixed text is logged but not posted; the posted error is the URL below.
            val errorMessage = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            // For a 403 on a URL containing "GoogleAccessId", the URL itself becomes the error
            // text and no toast is shown.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // Any status that is not 2xx, 410 or a qualifying 403 ends here, with Repository's
            // extracted message as it is.
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }

}
