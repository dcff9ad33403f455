/*
 * Converts the result of a Retrofit call typed to BaseApiResponse into a Resource posted to the
 * MutableLiveData passed in. Calls that end in an exception reach onFailure; every HTTP reply
 * reaches onResponse, which checks success first, then status 410, then a 403 on a URL containing
 * GoogleAccessId, and otherwise falls back to a generic error. Each branch posts one value.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseApiResponse
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import net.weltaren.stickers.utilities.network.Repository.TAG

/*
* Callback class to handle success or error of the update sticker meta call
*/
class UpdateStickerMetaCallback(
    private val data: MutableLiveData<Resource<Any>>
) : Callback<BaseApiResponse> {
    override fun onFailure(
        call: Call<BaseApiResponse>,
        throwable: Throwable
    ) {
        // A JsonSyntaxException maps to a fixed text; any other throwable is described by
        // Repository.
        val errorMessage =
            if (throwable is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(
                throwable
            )
        LogUtil.error(TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // Only this failure path passes the throwable along with the error text.
        data.postValue(Resource.error(errorMessage, throwable))
    }

    override fun onResponse(
        call: Call<BaseApiResponse>,
        response: Response<BaseApiResponse>
    ) {
        // Any 2xx status with a body is treated as success, and both casts need the body to
        // implement DataResponse and BaseResponse.
        if (response.isSuccessful && response.body() != null) {
            // The posted success holds the body's retrieveData result plus its message.
            data.postValue(
                Resource.success(
                    (response.body() as DataResponse<Any?>).retrieveData(),
                    (response.body() as BaseResponse).message
                )
            )
        } else {
            if (response.code() == 410) {
                // No separator is added, so a Repository message of "Gone" posts as "410Gone".
                val errorMessage = "410" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request()
                    .url()
                    .toString().contains("GoogleAccessId")
            ) {
                val errorMessage = "403" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API Parsing error :$errorMessage")
                // The observer gets the request URL as its error text, while the 403-prefixed
                // errorMessage is only logged and no debug toast is shown.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                // Includes a 2xx reply with a null body, such as 204, since it fails the success
                // check and matches neither status.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }

}
