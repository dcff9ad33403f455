/*
 * Converts a Retrofit reply carrying UserGroupResponse into a Resource for the LiveData supplied.
 * onResponse unwraps the body through DataResponse and BaseResponse when the call succeeds. When
 * it does not, the status code and URL choose which error text to post. onFailure posts exceptions
 * with a readable message. Every path logs through LogUtil under Repository.TAG before posting.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.home.UserGroupResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This LiveData is the only output of the class. Neither method returns anything or throws on
 * purpose.
 */
class GroupSearchSuggestionsCallback(private val data:MutableLiveData<Resource<Any?>>):Callback<UserGroupResponse> {

    override fun onFailure(call: Call<UserGroupResponse>, t: Throwable) {
        // A JSON syntax problem gets fixed text, and other exceptions are described by
        // Repository.getMessageFromThrowable.
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<UserGroupResponse>, response: Response<UserGroupResponse>) {

        if (response.isSuccessful && response.body() != null) {

            // Casting the body to DataResponse gives access to retrieveData, whose result is
            // posted as the success payload.
            val responseD = response.body() as DataResponse<*>
            val list = responseD.retrieveData()
            val responseData = response.body() as BaseResponse
            data.postValue(Resource.success(list, responseData.message))

        } else {
            if (response.code() == 410) {
                val errorMessage = "${response.code()}" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
                // Forbidden signed URL: the URL itself is passed on as the error
                val errorMessage = "${response.code()}" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                // The posted error text is the request URL, not the code-prefixed message built
                // above.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                // The code is left out here, so observers cannot tell this case from others by the
                // text alone.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }

    }


}
