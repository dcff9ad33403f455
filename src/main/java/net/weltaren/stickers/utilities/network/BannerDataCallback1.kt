/*
 * Turns the outcome of a Retrofit BannerResponse call into a Resource posted to the given
 * LiveData. onFailure handles calls with no usable reply, such as an unparseable body, and
 * onResponse handles HTTP replies, with each branch posting one Resource.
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

class BannerDataCallback1(private val data : MutableLiveData<Resource<Any?>>) : Callback<BannerResponse> {
    override fun onFailure(call : Call<BannerResponse>, t : Throwable) {
        // Gson parse failures get fixed text, while other throwables are described by Repository.
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call : Call<BannerResponse>, response : Response<BannerResponse>) {
        // A successful reply with a null body makes requireNonNull throw, so nothing is posted in
        // that case.
        if (response.isSuccessful) data.postValue(
            Resource.success(
                Objects.requireNonNull<BannerResponse>(response.body()).retrieveData(),
                Objects.requireNonNull<BannerResponse>(response.body()).message
            )
        )
        else if (response.code() == 410) {
            // The status is prefixed with no separator.
            val errorMessage = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw()
                .request().url().toString().contains("GoogleAccessId")
        ) {
            // This branch is reached only for 403 replies whose request URL contains
            // GoogleAccessId. This text is only logged, the request URL itself is posted as the
            // error, and no toast is shown.
            val errorMessage = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // Any other unsuccessful status posts the message without a prefix.
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }

}
