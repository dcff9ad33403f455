/*
 * Reports the result of an album-deletion request as a Resource on the given LiveData, one posted
 * value per completed call. Retrofit chooses the method: onFailure for exceptions before a
 * response exists, onResponse for any HTTP reply, which is routed through success, 410, 403 with
 * GoogleAccessId in the URL, and a catch-all error branch.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseApiResponse
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback needed from Retrofit to handle the response from the server for
 * deleting an album
 *
 * @property data the MutableLiveData to send info about the response to
 */
class DeleteAlbumCallback internal constructor(private val data: MutableLiveData<Resource<Any>>) :
    Callback<BaseApiResponse> {

    override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {
        // A JsonSyntaxException, raised when Gson cannot read the body, is reported with a fixed
        // label instead of the exception's own text.
        val errorMessage: String = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<BaseApiResponse>, response: Response<BaseApiResponse>) {
        if (response.isSuccessful && response.body() != null) {
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            // For example, a 410 reply yields "410" followed at once by
            // Repository.getErrorMessage's result, with no space between them.
            var errorMessage = "410"
            errorMessage += Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            val errorMessage = "403" + Repository.getErrorMessage(response)
            LogUtil.error(
                Repository.TAG,
                "API Parsing error :$errorMessage"
            )
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // Reached by every unsuccessful code other than 410 and the GoogleAccessId 403,
            // including a plain 403, and by a successful reply with a null body.
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }
}
