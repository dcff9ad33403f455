/*
 * Turns the result of a Retrofit friend groups request into one Resource posted to the supplied
 * LiveData. Calls that fail without a reply go to onFailure. Replies go to onResponse, where the
 * status code chooses success or one of three error forms. Each branch posts once, so observers
 * receive one update per call.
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

class FriendGroupsCallback(data: MutableLiveData<Resource<Any?>>) : Callback<UserGroupResponse?> {
    private val data: MutableLiveData<Resource<Any?>>

    init {
        this.data = data
    }

    override fun onFailure(call: Call<UserGroupResponse?>, t: Throwable) {
        // Parse errors get a fixed text; any other throwable is described by
        // Repository.getMessageFromThrowable.
        val errorMessage: String = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // The throwable is kept alongside the message so the cause reaches observers.
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(
        call: Call<UserGroupResponse?>,
        response: Response<UserGroupResponse?>
    ) {
        if (response.isSuccessful && response.body() != null) {
            // This cast, together with the BaseResponse cast below, requires the response type to
            // be both a DataResponse and a BaseResponse.
            val userResponse = response.body() as DataResponse<*>
            data.postValue(Resource.success(
                userResponse.retrieveData(),
                (response.body() as BaseResponse).message
            ))
        } else if (response.code() == 410) {
            // The code is prefixed without a space, so "Gone" becomes "410Gone".
            val errorMessage: String = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
            // error with status code 403 can be returned when forbidden
        } else if (response.code() == 403 && response.raw().request().url().toString()
                .contains("GoogleAccessId")
        ) {
            // Only a 403 whose request URL contains GoogleAccessId ends up here. The URL becomes
            // the posted error, and the message is only logged, with no toast.
            val errorMessage: String = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // This covers every other status and a successful reply with no body; the message here
            // may be null.
            val errorMessage: String? = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }
}
