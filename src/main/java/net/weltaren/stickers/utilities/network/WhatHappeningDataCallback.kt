/*
 * Maps a Retrofit call for WhatsHappeningResponse onto a Resource in the given LiveData. Replies
 * with a 2xx status and a body post success with the body's data and message; every other outcome
 * posts an error whose text comes from Repository helpers, a status prefix, or the request URL.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.store.model.WhatsHappeningResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private val TAG: String = Repository::class.java.simpleName

/**
 * The LiveData is shared with whoever passed it in; this class only writes to it.
 */
class WhatHappeningDataCallback(private val data: MutableLiveData<Resource<*>?>) :
        Callback<WhatsHappeningResponse> {
    override fun onFailure(call: Call<WhatsHappeningResponse>, t: Throwable) {
        t.run {
            val message = when (this) {
                is JsonSyntaxException -> "JSON syntax error"
                else -> Repository.getMessageFromThrowable(this)
            }

            LogUtil.error(TAG, "API failure :$message")
            debugToast("API failure :$message")

            // This error keeps the throwable as well as the message.
            data.postValue(Resource.error(message, this))
        }
    }

    override fun onResponse(call: Call<WhatsHappeningResponse>, response: Response<WhatsHappeningResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // retrieveData() supplies the payload, and BaseResponse.message, read from the same
            // body, becomes the success message.
            val responseBody = response.body() as DataResponse<*>
            val item = responseBody.retrieveData()
            val messageResponse = response.body() as BaseResponse
            data.postValue(Resource.success(item, messageResponse.message))
        } else {
            if (response.code() == 410) {
                val message = "410" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$message")
                debugToast("API error :$message")
                data.postValue(Resource.error(message))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
                val message: String = "403" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API Parsing error :$message")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                val message = Repository.getErrorMessage(response)
                // Other failures are logged and toasted with the text from
                // Repository.getErrorMessage, then posted without a throwable.
                LogUtil.error(TAG, "API error :$message")
                debugToast("API error :$message")

                data.postValue(Resource.error(message))
            }
        }
    }

}
