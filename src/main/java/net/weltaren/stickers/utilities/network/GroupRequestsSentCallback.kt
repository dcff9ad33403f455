/*
 * Handles the result of a Retrofit call for UserGroupRequestSent by posting one Resource to the
 * LiveData passed in. A successful reply with a body becomes a success carrying the unwrapped data
 * and message. A 410 and a 403 on a URL containing GoogleAccessId get special error forms, and any
 * other reply uses the plain error message. An exception from the call becomes an error carrying
 * the throwable.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.home.home.UserGroupRequestSent
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each callback instance posts to this one LiveData, so several calls sharing it may overwrite
 * each other's results.
 */
class GroupRequestsSentCallback(private val data:MutableLiveData<Resource<Any?>>):Callback<UserGroupRequestSent> {

    override fun onFailure(call: Call<UserGroupRequestSent>, t: Throwable) {
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    override fun onResponse(call: Call<UserGroupRequestSent>, response: Response<UserGroupRequestSent>) {

        // Both conditions are needed, because a successful code can still arrive with a null body,
        // which would break the casts below.
        if (response.isSuccessful && response.body() != null) {

            val responseD = response.body() as DataResponse<*>
            val list = responseD.retrieveData()
            val responseData = response.body() as BaseResponse
            data.postValue(Resource.success(list, responseData.message))

        } else {
            // Other 4xx codes do not match here and continue to the checks below.
            if (response.code() == 410) {
                val errorMessage = "${response.code()}" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
                // Forbidden signed URL: the URL itself is passed on as the error
                val errorMessage = "${response.code()}" + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {
                // A 403 whose request URL lacks GoogleAccessId ends here, as does any other
                // non-2xx code and any 2xx reply without a body.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }

    }


}
