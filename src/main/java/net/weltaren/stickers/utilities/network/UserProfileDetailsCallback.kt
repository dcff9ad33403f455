/*
 * Feeds the outcome of a UserProfileResponse request into the LiveData it was built with, as a
 * Resource. A parsed body becomes a success carrying its data and message, while failed calls and
 * non-2xx replies become errors that are logged and, outside the GoogleAccessId 403 case, shown
 * with debugToast.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.userProfile.model.UserProfileResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private val TAG: String = Repository::class.java.simpleName

class UserProfileDetailsCallback(private val data: MutableLiveData<Resource<*>?>) :
        Callback<UserProfileResponse> {
    override fun onFailure(call: Call<UserProfileResponse>, t: Throwable) {
        t.run {
            val message = when (this) {
                is JsonSyntaxException -> "JSON syntax error"
                else -> Repository.getMessageFromThrowable(this)
            }

            LogUtil.error(TAG, "API failure :$message")
            debugToast("API failure :$message")

            // The throwable travels with the error so observers can inspect it; the HTTP error
            // branches below post a message only.
            data.postValue(Resource.error(message, this))
        }
    }

    override fun onResponse(call: Call<UserProfileResponse>, response: Response<UserProfileResponse>) {
        // isSuccessful covers statuses 200 to 299, and the body must also be present before it is
        // cast.
        if (response.isSuccessful && response.body() != null) {
            val responseBody = response.body() as DataResponse<*>
            val item = responseBody.retrieveData()
            val messageResponse = response.body() as BaseResponse
            data.postValue(Resource.success(item, messageResponse.message))
        } else {
            // The 410 status is prefixed straight onto the error text, so a getErrorMessage result
            // of "Gone" is posted as "410Gone".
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
                // Every other failing status, including any 403 whose URL lacks GoogleAccessId,
                // posts the plain error text.
                val message = Repository.getErrorMessage(response)
                LogUtil.error(TAG, "API error :$message")
                debugToast("API error :$message")

                data.postValue(Resource.error(message))
            }
        }
    }

}
