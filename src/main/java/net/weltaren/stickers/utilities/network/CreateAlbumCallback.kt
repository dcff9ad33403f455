/*
 * Posts the outcome of a Retrofit call typed CreateAlbumResponse into the MutableLiveData given at
 * construction, wrapped in a Resource. For each call either onFailure or onResponse runs, and each
 * of their branches posts one value, so an observer gets one result per call. Because postValue
 * defers delivery, a second post made before observers are notified replaces the first.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createAlbum.CreateAlbumResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import net.weltaren.stickers.utilities.network.Repository.TAG

class CreateAlbumCallback(private val data: MutableLiveData<Resource<Any?>>) :
    Callback<CreateAlbumResponse> {

    override fun onFailure(call: Call<CreateAlbumResponse>, t: Throwable) {
        // Gson raises JsonSyntaxException when the body does not match the expected JSON, so that
        // case gets a fixed message.
        val msg = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else
            Repository.getMessageFromThrowable(t)

        LogUtil.error(TAG, "API failure :$msg")
        debugToast("API failure :$msg")
        data.postValue(Resource.error(msg, t))
    }

    override fun onResponse(
        call: Call<CreateAlbumResponse>,
        response: Response<CreateAlbumResponse>
    ) {
        // Any 2xx status with a body reaches this branch. The data and message both come from the
        // single body.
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
            // The prefixed msg is only logged. Observers receive the request URL instead, and no
            // debugToast is shown on this path.
            LogUtil.error(TAG, "API Parsing error :$msg")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // This branch is reached by any other non-2xx status, including a 403 whose URL lacks
            // "GoogleAccessId", and by a 2xx reply with a null body.
            val msg: String = Repository.getErrorMessage(response)
            LogUtil.error(TAG, "API error :$msg")
            debugToast("API error :$msg")
            data.postValue(Resource.error(msg))
        }
    }

}
