/*
 * Turns the outcome of a Retrofit upload call into a Resource posted to the shared
 * MutableLiveData, so observers get either the unwrapped payload with the server message or an
 * error. Failures and unsuccessful responses are logged with Repository.TAG, and every branch
 * except the signed-URL 403 also shows a debug toast.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.model.UploadFileResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadMultipleFilesCallback(val data: MutableLiveData<Resource<Any>>) : Callback<UploadFileResponse> {
    override fun onFailure(call: Call<UploadFileResponse>, t: Throwable) {
        val msg = when(t){
            is JsonSyntaxException -> "JSON syntax error"
            else -> Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$msg")
        debugToast("API failure :$msg")
        // postValue can be called from any thread, unlike setValue; the Throwable is kept
        // alongside the text.
        data.postValue(Resource.error(msg, t))
    }

    override fun onResponse(call: Call<UploadFileResponse>, response: Response<UploadFileResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // A body that is present is read twice: as DataResponse for the payload and as
            // BaseResponse for its message.
            @Suppress("UNCHECKED_CAST")
            val dataObject = (response.body() as DataResponse<Any>).retrieveData()
            val message = (response.body() as BaseResponse).message
            data.postValue(Resource.success(dataObject, message))
        } else {
            if (response.code() == 410){
                // The code is prepended with no separator, so an error message "Gone" becomes
                // "410Gone".
                val msg = "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$msg")
                debugToast("API error :$msg")
                data.postValue(Resource.error(msg))
            }else if(response.code()==403 && response.raw().request().url().toString().contains("GoogleAccessId")){
                // Rejected signed storage URL: the error carries the URL itself
                val msg = "403" + Repository.getErrorMessage(response)
                // This msg is only logged; observers receive the full request URL as the error
                // text, and no toast is shown.
                LogUtil.error(Repository.TAG, "API Parsing error :$msg")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            }else {
                val msg = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$msg")
                debugToast("API error :$msg")
                data.postValue(Resource.error(msg))
            }
        }
    }
}
