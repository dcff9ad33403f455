/*
 * Maps the result of a Retrofit call for StickerPackTemplatesResponse onto a Resource in the
 * LiveData passed in by the caller, who observes it. Thrown errors reach onFailure and carry the
 * throwable. HTTP replies reach onResponse, which posts either a success with the unwrapped data
 * and message or an error whose text depends on the status and request URL.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.stickerPacket.StickerPackTemplatesResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StickerPackTemplatesCallback(val data: MutableLiveData<Resource<Any>>) : Callback<StickerPackTemplatesResponse> {

    override fun onFailure(call: Call<StickerPackTemplatesResponse>, t: Throwable) {
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // Only this path keeps the throwable inside the Resource; the HTTP error paths post text
        // alone.
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<StickerPackTemplatesResponse>, response: Response<StickerPackTemplatesResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // Both casts rely on the response type extending DataResponse and BaseResponse; a null
            // body goes to the error branch instead.
            data.postValue(Resource.success((response.body() as DataResponse<Any>).retrieveData(), (response.body() as BaseResponse).message))
        } else {
            // 410 is checked before 403, and the two tests exclude each other, so a failing reply
            // takes exactly one of the three error branches.
            if (response.code() == 410) {
                val errorMessage =  "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")){
                // Rejected signed storage URL: the URL itself is handed back as the error
                val errorMessage =  "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                // Observers get the full signed URL rather than the 403 message built above, which
                // only reaches the log.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            }else {
                // Covers every other unsuccessful status and also a 2xx reply whose body is null.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }
}
