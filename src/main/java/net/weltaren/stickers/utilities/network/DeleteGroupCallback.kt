/*
 * Handles the reply to a group-deletion request by posting a success or error Resource to the
 * LiveData passed in. Failures without a response go through onFailure with the throwable
 * attached; replies go through onResponse, where the branch order decides which error text
 * observers see.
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

/**
 * Callback needed from Retrofit to handle the response from the server for
 * deleting a group
 *
 * @property data the MutableLiveData to send info about the response to
 */
class DeleteGroupCallback internal constructor(private val data: MutableLiveData<Resource<Any>>) :
    Callback<BaseApiResponse> {

    override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {
        val errorMessage: String = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<BaseApiResponse>, response: Response<BaseApiResponse>) {
        // Checking success before the status codes does not hide them, since 410 and 403 are never
        // successful; the null-body check keeps the casts below from running on an empty reply.
        if (response.isSuccessful && response.body() != null) {
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            var errorMessage = "410"
            errorMessage += Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // A 403 only gets this treatment when the request URL contains GoogleAccessId;
            // otherwise it takes the generic branch below.
            val errorMessage = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // getErrorMessage receives the whole Response, and its text is posted without a
            // status-code prefix, unlike the 410 case.
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }
}
