/*
 * Delivers the reply to a single-group details request as a Resource on the shared
 * MutableLiveData. A success carries the unwrapped data and the server message; an error carries a
 * text and, on transport failure, the throwable as well. Retrofit routes HTTP replies to
 * onResponse and exceptions to onFailure, and each call posts one value.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonSyntaxException

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.home.UserParticularGroupDetails
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ParticularGroupNetworkCallback(private val data: MutableLiveData<Resource<*>>) :
    Callback<UserParticularGroupDetails> {
    override fun onResponse(
        call: Call<UserParticularGroupDetails>,
        response: Response<UserParticularGroupDetails>
    ) {
        when {
            // isSuccessful covers codes 200 to 299; a null body there skips the 410 and 403 tests
            // and ends in the generic error branch.
            response.isSuccessful && response.body() != null -> {
                val responseData = (response.body() as DataResponse<*>).retrieveData()
                data.postValue(Resource.success(responseData, (response.body() as BaseResponse).message))
            }
            response.code() == 410 -> {
                // Example: a 410 whose extracted text is "expired" posts "410expired".
                val errorMessage = "410" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
            response.code() == 403 && response.raw().request().url().toString()
                .contains("GoogleAccessId") -> {
                val errorMessage = "403" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                // The error here is the full request URL rather than errorMessage, which reaches
                // only the log.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            }
            else -> {
                // Any other status, or a 2xx reply with no body, ends here and is also passed to
                // debugToast.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }

    override fun onFailure(call: Call<UserParticularGroupDetails>, t: Throwable) {
        val message =
            if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        data.postValue(Resource.error(message, t))
    }
}
