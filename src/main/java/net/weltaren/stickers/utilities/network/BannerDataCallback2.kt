/*
 * Maps a Retrofit BannerResponse call's result onto a Resource posted to the LiveData supplied at
 * construction. onFailure covers calls that yield no usable reply, including a body Gson cannot
 * parse, and onResponse covers HTTP replies, with every branch posting one Resource.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import java.util.Objects
import net.weltaren.stickers.features.home.store.model.BannerResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BannerDataCallback2(private val data : MutableLiveData<Resource<Any?>>) : Callback<BannerResponse> {
    override fun onFailure(call : Call<BannerResponse>, t : Throwable) {
        // A JsonSyntaxException is replaced by fixed text, and Repository describes any other
        // throwable.
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // Only this error path also carries the throwable itself.
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call : Call<BannerResponse>, response : Response<BannerResponse>) {
        // If a 2xx reply has a null body, requireNonNull throws and no value is posted.
        if (response.isSuccessful) data.postValue(
            Resource.success(
                Objects.requireNonNull<BannerResponse>(response.body()).retrieveData(),
                Objects.requireNonNull<BannerResponse>(response.body()).message
            )
        )
        else if (response.code() == 410) {
            // The 410 status is joined straight onto the message text.
            val errorMessage = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw()
                .request().url().toString().contains("GoogleAccessId")
        ) {
            // Only 403s whose request URL contains GoogleAccessId land here, and other 403s fall
            // through to the last branch. The posted error is the URL, not this logged message.
            val errorMessage = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }

}
