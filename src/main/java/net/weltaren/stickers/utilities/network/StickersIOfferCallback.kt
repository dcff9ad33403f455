/*
 * Reports a Retrofit call for MyStickersResponse through a Resource posted on the LiveData it was
 * built with. The caller keeps that LiveData and observes it, and the callback holds no other
 * state. Each call ends in a single post. onFailure posts an error carrying the throwable, and
 * onResponse posts a success or an error chosen by status code and URL.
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

class StickersIOfferCallback(val data: MutableLiveData<Resource<Any>>) : Callback<MyStickersResponse> {

    override fun onFailure(call: Call<MyStickersResponse>, t: Throwable) {
        // JsonSyntaxException, thrown when the reply cannot be converted, is reported with a fixed
        // label instead of its own message.
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<MyStickersResponse>, response: Response<MyStickersResponse>) {
        // isSuccessful covers statuses 200 to 299; the null check routes an empty 2xx reply to the
        // generic error branch below.
        if (response.isSuccessful && response.body() != null) {
            // Relies on the body implementing both DataResponse and BaseResponse; otherwise
            // the cast throws and nothing is posted.
            data.postValue(Resource.success((response.body() as DataResponse<Any>).retrieveData(), (response.body() as BaseResponse).message))
        } else {
            if (response.code() == 410) {
                val errorMessage =  "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")){
                // Rejected signed storage URL: the URL itself is handed back as the error
                val errorMessage =  "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                // Only the request URL is posted; the status-prefixed message above goes to the
                // log alone.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            }else {
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }
}
