/*
 * Turns the result of a Retrofit call for an AlbumDetailsResponse into one Resource posted to the
 * LiveData it was given. onResponse sends a success carrying the body's data and message, or picks
 * one of three error forms by status code. onFailure covers calls that produced no usable
 * response. Each outcome posts exactly one value.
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

class AlbumDetailsCallback(private val data: MutableLiveData<Resource<Any?>>) : Callback<AlbumDetailsResponse> {
    override fun onResponse(call: Call<AlbumDetailsResponse>, response: Response<AlbumDetailsResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // Both casts require the body to implement DataResponse and BaseResponse. postValue
            // hands the value to the main thread, so this also works from a background thread.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else {

            // A 410 keeps the status code in front of the server text. For example, server text
            // Gone becomes 410Gone.
            if(response.code() == 410){
                val errorMessage = response.code().toString() + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }else  if(response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")){
                // A rejected signed URL is reported by its address
                val errorMessage = response.code().toString() + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                // This branch shows no debug toast, and the built errorMessage is only logged.
                // Observers receive the full request URL instead.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {

                // Any other failing status, or a success with a null body, reports the server text
                // with no code prefix.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }

    override fun onFailure(call: Call<AlbumDetailsResponse>, t: Throwable) {
        // Malformed JSON gets a fixed text. Other throwables go through
        // Repository.getMessageFromThrowable, whose result is typed String? and so may be null.
        val errorMessage: String? = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // The throwable is passed along with the text so observers can inspect the cause.
        data.postValue(Resource.error(errorMessage, t))
    }
}
