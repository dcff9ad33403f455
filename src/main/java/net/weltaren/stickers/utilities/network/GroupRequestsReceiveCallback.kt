/*
 * Maps a Retrofit reply for UserGroupRequestReceive onto Resource values in a shared
 * MutableLiveData. Successful replies yield the payload from retrieveData together with the server
 * message. Failed replies yield an error string whose form depends on the status code. Transport
 * or parsing exceptions yield an error string that also carries the throwable. The class keeps no
 * state apart from the LiveData it posts to.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.home.UserGroupRequestReceive
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GroupRequestsReceiveCallback(private val data:MutableLiveData<Resource<Any?>>):Callback<UserGroupRequestReceive> {

    override fun onFailure(call: Call<UserGroupRequestReceive>, t: Throwable) {
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // The throwable goes along with the message, so observers can inspect the cause. Errors
        // from onResponse carry no throwable.
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<UserGroupRequestReceive>, response: Response<UserGroupRequestReceive>) {

        if (response.isSuccessful && response.body() != null) {

            // The same body is read twice through different casts: the payload comes from
            // DataResponse and the message from BaseResponse.
            val responseD = response.body() as DataResponse<*>
            val list = responseD.retrieveData()
            val responseData = response.body() as BaseResponse
            data.postValue(Resource.success(list, responseData.message))

        } else {
            // Only a code of exactly 410 takes this path. Of all branches, it alone puts the
            // status code into the posted message.
            if (response.code() == 410) {
                val errorMessage = "${response.code()}" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
                // Forbidden signed URL: the URL itself is passed on as the error
                val errorMessage = "${response.code()}" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                // The posted error text is the full request URL, including its query string, so an
                // observer that displays the error shows that URL.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }

    }


}
