/*
 * Turns the outcome of a Retrofit call for ShippingMethodsBaseResponse into a Resource posted on
 * the caller's MutableLiveData. Retrofit calls onFailure for thrown errors and onResponse for any
 * HTTP reply. The reply is sorted into success, status 410, status 403 on a URL containing
 * GoogleAccessId, or any other error, and each path posts one Resource.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.pdfPurchase.model.ShippingMethodsBaseResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * postValue is used throughout, so observers of data receive the result on the main thread
 * whatever thread runs the callback.
 */
class ShippingMethodsCallback constructor(val data: MutableLiveData<Resource<Any>>) : Callback<ShippingMethodsBaseResponse> {

    override fun onFailure(call: Call<ShippingMethodsBaseResponse>, t: Throwable) {
        // A body Gson could not parse gets a fixed message; other throwables are turned into text
        // by Repository.
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<ShippingMethodsBaseResponse>, response: Response<ShippingMethodsBaseResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // Assumes the body is both a DataResponse and a BaseResponse; a null body, such as
            // on 204, goes to the error branch instead.
            data.postValue(Resource.success((response.body() as DataResponse<Any>).retrieveData(), (response.body() as BaseResponse).message))
        } else {
            if (response.code() == 410) {
                // No separator is inserted: if Repository returns "Gone", the posted text is
                // "410Gone".
                val errorMessage =  "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")){
                // Rejected signed storage URL: the URL itself is handed back as the error
                val errorMessage =  "403" + Repository.getErrorMessage(response)
                // This message is only logged; unlike the other error paths, no debug toast is
                // shown.
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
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
