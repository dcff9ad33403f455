/*
 * Maps a buy-missing-stickers call onto a LiveData of Resource through postValue. The HTTP status
 * chooses the branch: success, 410, a 403 whose request URL contains GoogleAccessId, or any other
 * error. Repository supplies the tag and the error text, and the debug toasts and log lines record
 * each error.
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
 * Callback for buying missing stickers; each response or failure ends in exactly one postValue on
 * the LiveData.
 */
class BuyMissingStickersCallback(private val data : MutableLiveData<Resource<Any?>>) : Callback<BaseApiResponse> {
    /**
     * A Gson JsonSyntaxException gets a fixed text; any other throwable is described by
     * Repository.getMessageFromThrowable. Both cases post the throwable along with the text.
     */
    override fun onFailure(call : Call<BaseApiResponse>, t : Throwable) {
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    /**
     * The 2xx branch is tested first, so an empty successful body is never treated as an error
     * response.
     */
    override fun onResponse(
        call : Call<BaseApiResponse>, response : Response<BaseApiResponse>
    ) {
        // Both body() reads go through requireNonNull, so an empty successful body throws instead
        // of posting success.
        if (response.isSuccessful) data.postValue(
            Resource.success(
                Objects.requireNonNull<BaseApiResponse>(response.body()).retrieveData(),
                Objects.requireNonNull<BaseApiResponse>(response.body()).message
            )
        )
        else if (response.code() == 410) {
            // The code and message are joined without a separator, giving "410" plus the server
            // message.
            val errorMessage = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw()
                .request().url().toString().contains("GoogleAccessId")
        ) {
            // The message is built with a 403 prefix but only logged; the Resource below holds the
            // URL instead.
            val errorMessage = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            // Only 403s whose URL contains "GoogleAccessId" land here; the URL is posted as the
            // error, and there is no toast.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // All other non-2xx codes post the extracted message with no status prefix.
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }

}
