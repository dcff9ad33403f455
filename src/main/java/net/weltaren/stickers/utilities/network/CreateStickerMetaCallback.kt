/*
 * Converts the result of the sticker-metadata request into one Resource posted to the shared
 * LiveData. Retrofit calls onFailure when no usable response exists, or onResponse, which sorts
 * the HTTP result into success, 410, a 403 on a GoogleAccessId URL, or any other error; every
 * error path logs under Repository.TAG first.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createTemplate.stickers.model.CreateStickerResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback needed from Retrofit to handle the response from the server for
 * creating sticker metadata
 *
 * @property data the MutableLiveData to send info about the response to
 */
class CreateStickerMetaCallback internal constructor(private val data: MutableLiveData<Resource<Any>>) :
    Callback<CreateStickerResponse> {

    override fun onFailure(call: Call<CreateStickerResponse>, t: Throwable) {
        // Gson parse failures get a fixed label; any other throwable is turned into text by
        // Repository.getMessageFromThrowable.
        val errorMessage: String =
            if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(
                t
            )
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<CreateStickerResponse>, response: Response<CreateStickerResponse>) {
        // isSuccessful means codes 200–299, so a 204 without a body skips this branch and, being
        // neither 410 nor 403, lands in the final generic branch.
        if (response.isSuccessful && response.body() != null) {
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            var errorMessage = "410"
            errorMessage += Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            var errorMessage = "403"
            errorMessage += Repository.getErrorMessage(response)
            LogUtil.error(
                Repository.TAG,
                "API Parsing error :$errorMessage"
            )
            // Here observers get the full request URL as the error text rather than the built
            // message, and no debug toast is shown.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }
}
