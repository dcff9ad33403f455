/*
 * Reports a Retrofit call for TemplateCoverDetails through data as a single Resource. onFailure
 * handles exceptions raised while sending the request or converting JSON. onResponse decides
 * between success, a 410, a refused GoogleAccessId URL and a general error, in that order.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import net.weltaren.stickers.utilities.network.templateDetails.TemplateCoverDetails

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One instance serves one call; its only state is the LiveData it posts to.
 */
class GetTemplateDetailsCallback(val data: MutableLiveData<Resource<Any?>>) :
    Callback<TemplateCoverDetails> {


    override fun onFailure(call: Call<TemplateCoverDetails>, t: Throwable) {

        // A Gson syntax error is reported with a fixed phrase; any other throwable's message comes
        // from Repository.
        val message = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        // The throwable travels with the error so observers can inspect it.
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(
        call: Call<TemplateCoverDetails>,
        response: Response<TemplateCoverDetails>
    ) {
        // A 2xx reply without a body matches neither 410 nor 403 and so reaches the generic error.
        if (response.isSuccessful && response.body() != null) {
            // Casts assume the body extends DataResponse and BaseResponse; a null body on success
            // goes to the error branch.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            // The code is prefixed with no space, so "expired" yields "410expired".
            val message = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // A signed URL was refused; the URL itself is passed on as the error
            val message = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$message")
            // Unlike the other error paths there is no toast, and the URL replaces the message in
            // the posted error.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val message = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$message")
            debugToast("API error :$message")
            data.postValue(Resource.error(message))
        }
    }

}
