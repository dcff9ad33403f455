/*
 * Delivers the outcome of a shared album-details request to the caller's LiveData as a Resource.
 * When no reply arrives, onFailure posts an error carrying the throwable. When a reply arrives,
 * onResponse posts the unwrapped data with the server's message on success, or an error string
 * chosen by status code. The branches are tested in order, so a reply matches only the first
 * condition that fits. A debug toast accompanies every error except the signed-URL 403.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.pageHandling.model.AlbumDetailsResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SharedAlbumDetailsNetworkCallback(private val data: MutableLiveData<Resource<Any>>) : Callback<AlbumDetailsResponse> {
    /**
     * The fixed "JSON syntax error" text replaces the parser's message, while the throwable is
     * still passed on for observers that want the details.
     */
    override fun onFailure(call: Call<AlbumDetailsResponse>, t: Throwable) {
        val message = if (t is JsonSyntaxException)
            "JSON syntax error"
        else
            Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(call: Call<AlbumDetailsResponse>, response: Response<AlbumDetailsResponse>) {
        when {
            // Assumes a body implementing DataResponse and BaseResponse; otherwise a 2xx response
            // throws at the cast.
            response.isSuccessful && response.body() != null -> data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
            // Prefixing "410" with no space, a message "Not found" is posted as "410Not found".
            response.code() == 410 -> ("410" + Repository.getErrorMessage(response)).apply {
                LogUtil.error(Repository.TAG, "API error :$this")
                debugToast("API error :$this")
                data.postValue(Resource.error(this))
            }
            // A 403 on a signed storage URL reports the URL itself as the error
            response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId") -> ("403" + Repository.getErrorMessage(response)).apply {
                // Observers receive the request URL rather than the formatted message, and the
                // formatted text is kept only for the log.
                LogUtil.error(Repository.TAG, "API Parsing error :$this")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            }
            else -> Repository.getErrorMessage(response).apply {
                LogUtil.error(Repository.TAG, "API error :$this")
                debugToast("API error :$this")
                data.postValue(Resource.error(this))
            }
        }
    }
}
