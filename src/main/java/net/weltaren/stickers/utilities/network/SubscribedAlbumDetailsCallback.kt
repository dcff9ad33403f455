/*
 * Wraps the result of a Retrofit call for AlbumDetailsResponse into a Resource and posts it to the
 * MutableLiveData given at construction. Failures with a throwable go through onFailure. Every
 * HTTP reply goes through onResponse, which tries success first, then a 410, then a 403 whose
 * request URL contains GoogleAccessId, and otherwise falls back to a generic error.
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

/**
 * postValue lets the callback run off the main thread, while observers still receive the value on
 * the main thread.
 */
class SubscribedAlbumDetailsCallback(val data: MutableLiveData<Resource<Any>>) : Callback<AlbumDetailsResponse> {

    override fun onFailure(call: Call<AlbumDetailsResponse>, t: Throwable) {
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // The throwable is attached here; none of the HTTP error paths below attach one.
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<AlbumDetailsResponse>, response: Response<AlbumDetailsResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // Both casts assume a body of both base types; an empty success body goes to the
            // error branch instead.
            data.postValue(Resource.success((response.body() as DataResponse<Any>).retrieveData(), (response.body() as BaseResponse).message))
        } else {
            if (response.code() == 410) {
                // Status and Repository's text are joined with no space: "410" + "Album gone"
                // gives "410Album gone".
                val errorMessage =  "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")){
                // Rejected signed storage URL: the URL itself is handed back as the error
                val errorMessage =  "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            }else {
                // Reached for any other failing status and for a successful reply with a null
                // body.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }
}
