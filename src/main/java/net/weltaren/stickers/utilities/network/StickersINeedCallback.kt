/*
 * Delivers the outcome of a Retrofit call for MyStickersResponse to a MutableLiveData as a
 * Resource, so whatever observes that LiveData learns of success or failure. onFailure handles
 * transport errors and errors raised while converting the reply. onResponse either unwraps data
 * and message from the body or picks an error text from the status code and request URL.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.preview.model.MyStickersResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StickersINeedCallback(val data: MutableLiveData<Resource<Any>>) : Callback<MyStickersResponse> {

    /**
     * Posts an error whose text is a fixed label for JSON parse errors and Repository's text for
     * any other throwable.
     */
    override fun onFailure(call: Call<MyStickersResponse>, t: Throwable) {
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<MyStickersResponse>, response: Response<MyStickersResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // A successful status with a null body goes to the error branch; the body must be both
            // DataResponse and BaseResponse.
            data.postValue(Resource.success((response.body() as DataResponse<Any>).retrieveData(), (response.body() as BaseResponse).message))
        } else {
            if (response.code() == 410) {
                // The status is prepended directly: a Repository message "Expired" yields
                // "410Expired".
                val errorMessage =  "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")){
                // Rejected signed storage URL: the URL itself is handed back as the error
                val errorMessage =  "403" + Repository.getErrorMessage(response)
                // Logged with a parsing label and without a debug toast, unlike the 410 and
                // generic paths.
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            }else {
                val errorMessage = Repository.getErrorMessage(response)
                // Unlike the 410 path, no status code is prepended to this text.
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }
}
