/*
 * Handles a Retrofit call typed LoginResponse by posting one Resource into the MutableLiveData it
 * was built with. On success the Resource carries the body's data and message. On error it carries
 * text from Repository's helpers, or the request URL for a rejected signed storage link. Every
 * error branch except the signed-URL 403 also calls debugToast, and the success branch calls
 * neither debugToast nor LogUtil.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.login.model.LoginResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import net.weltaren.stickers.utilities.network.Repository.TAG

class CreateGuestUserCallback(private val data: MutableLiveData<Resource<Any?>>) :
    Callback<LoginResponse> {

    override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
        // The check uses is, so subclasses of JsonSyntaxException also get the fixed message.
        val msg = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else
            Repository.getMessageFromThrowable(t)

        LogUtil.error(TAG, "API failure :$msg")
        debugToast("API failure :$msg")
        data.postValue(Resource.error(msg, t))
    }

    override fun onResponse(
        call: Call<LoginResponse>,
        response: Response<LoginResponse>
    ) {
        // isSuccessful covers codes 200 to 299 only, and body() is null on any other status, so
        // the remaining branches rely on Repository.getErrorMessage for their text.
        if (response.isSuccessful && response.body() != null) {
            data.postValue(
                Resource.success(
                    (response.body() as DataResponse<*>).retrieveData(),
                    (response.body() as BaseResponse).message
                )
            )
        } else if (response.code() == 410) {
            val msg: String = "410" + Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$msg")
            debugToast("API error :$msg")
            data.postValue(Resource.error(msg))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // Rejected signed storage URL: the request URL is passed on as the error
            val msg: String = "403" + Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API Parsing error :$msg")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // Codes outside the cases above, such as 401, 404 or 500, get the helper's message
            // with no status prefix.
            val msg: String = Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$msg")
            debugToast("API error :$msg")
            data.postValue(Resource.error(msg))
        }
    }

}
