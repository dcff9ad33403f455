/*
 * Handles the Retrofit result of a call typed to BaseApiResponse and reports it through the
 * supplied MutableLiveData as a Resource. onFailure handles calls that ended in an exception, and
 * onResponse sorts real HTTP replies into four branches by status code, each posting one success
 * or error value.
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
* Callback class to handle success or error of the update settings call
*/
class UpdateSettingsCallback(
    private val data: MutableLiveData<Resource<Any>>
) :
    Callback<BaseApiResponse> {
    override fun onFailure(call: Call<BaseApiResponse>, throwable: Throwable) {
        // Gson parse errors get a fixed text; other throwables are described by Repository, and
        // the throwable travels with the posted error.
        val errorMessage =
            if (throwable is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(
                throwable
            )
        LogUtil.error(TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, throwable))
    }

    override fun onResponse(
        call: Call<BaseApiResponse>,
        response: Response<BaseApiResponse>
    ) {
        // Any 2xx status with a body counts as success; the body is cast to DataResponse and
        // BaseResponse, so BaseApiResponse must implement both or the casts throw.
        if (response.isSuccessful && response.body() != null) {
            data.postValue(
                Resource.success(
                    (response.body() as DataResponse<Any?>).retrieveData(),
                    (response.body() as BaseResponse).message
                )
            )
        } else {
            if (response.code() == 410) {
                // The code is glued to the message, so "Gone" from getErrorMessage would post
                // "410Gone".
                val errorMessage = "410" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request()
                    .url().toString().contains("GoogleAccessId")
            ) {
                val errorMessage = "403" + Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API Parsing error :$errorMessage")
                // Posts the request URL rather than errorMessage, which is only logged; no debug
                // toast here.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                // Covers all other statuses plus a 2xx reply with a null body.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }
}
