/*
 * Converts the result of one Retrofit call that returns BaseApiResponse into a Resource posted to
 * the LiveData passed in. Network and parse failures go through onFailure, HTTP responses through
 * onResponse, and every path logs before posting one Resource. Failed responses are split into a
 * 410 case, a 403 case that depends on the request URL, and a general case.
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

class UpdateAlbumSvgCallback
    (private val liveData: MutableLiveData<Resource<Any?>>) :
    Callback<BaseApiResponse> {
    override fun onFailure(call: Call<BaseApiResponse?>, t: Throwable) {
        // A Gson JsonSyntaxException gets a fixed message. Any other throwable is worded by
        // Repository, and the throwable itself stays attached to the posted error.
        val message: String = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        liveData.postValue(Resource.error(message, t))
    }

    public override fun onResponse(
        call: Call<BaseApiResponse?>,
        response: Response<BaseApiResponse?>
    ) {
        if (!response.isSuccessful ) {
            if (response.code() == 410) {
                // The status code is prepended with no separator, so server text Gone becomes
                // 410Gone.
                val errorMessage = "410" + Repository.getErrorMessage(response)
                LogUtil.error(
                    Repository.TAG,
                    "API error :$errorMessage"
                )
                debugToast("API error :$errorMessage")
                liveData.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request().url().toString()
                    .contains("GoogleAccessId")) {
                // Only a 403 whose URL contains GoogleAccessId lands here. This message is only
                // logged, the posted error is the request URL itself, and no toast is shown.
                val errorMessage = "403" + Repository.getErrorMessage(response)
                LogUtil.error(
                    Repository.TAG,
                    "API Parsing error :$errorMessage"
                )
                liveData.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(
                    Repository.TAG,
                    "API error :$errorMessage"
                )
                debugToast("API error :$errorMessage")
                liveData.postValue(Resource.error(errorMessage))
            }
        }else {
            // The body must be non-null and must be both a DataResponse and a BaseResponse, or
            // these casts throw.
            val data = response.body() as DataResponse<Any?>
            liveData.postValue(Resource.success(data.retrieveData(), (response.body() as BaseResponse).message))
        }
    }
}
