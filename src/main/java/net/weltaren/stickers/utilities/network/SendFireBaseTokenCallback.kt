/*
 * Reports the result of a Retrofit call typed BaseApiResponse through a MutableLiveData by posting
 * a Resource. A reply with a body becomes a success; 410, 403 with a GoogleAccessId URL, and any
 * other reply each become errors built in their own way. onFailure covers calls that threw instead
 * of answering, and every error is logged under Repository.TAG.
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

class SendFireBaseTokenCallback constructor(
    private val data: MutableLiveData<Resource<Any?>>
) : Callback<BaseApiResponse> {

    override fun onResponse(call: Call<BaseApiResponse>, response: Response<BaseApiResponse>) {
        when {
            // Order matters: the success check runs first, so a 410 or 403 never reaches it, and a
            // body-less 2xx reply drops to else.
            response.isSuccessful && response.body() != null -> {
                // postValue is safe to call from a background thread; the body is cast to
                // DataResponse for data and to BaseResponse for message.
                data.postValue(Resource.success(
                        (response.body() as DataResponse<*>).retrieveData(),
                        (response.body() as BaseResponse).message

                ))

            }
            response.code() == 410 -> {
                // Prefixing the code keeps the status visible, e.g. message "Expired" gives
                // "410Expired".
                val error = "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$error")
                debugToast("API error :$error")
                data.postValue(Resource.error(error))
            }
            response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId") -> {
                val error = "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$error")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            }
            else -> {
                val error = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$error")
                debugToast("API error :$error")
                data.postValue(Resource.error(error))
            }
        }
    }

    override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {
        val message: String?
        if (t is JsonSyntaxException) {
            // A JsonSyntaxException means the reply could not be parsed, so its message is
            // replaced by a fixed text.
            message = "JSON syntax error"
        } else {
            message = Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message,t))
    }
}
