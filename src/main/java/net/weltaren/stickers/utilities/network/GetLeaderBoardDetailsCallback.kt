/*
 * Wires a Retrofit call returning LeaderboardResponse to the LiveData it was built with, posting
 * one Resource per call outcome. onResponse checks its branches in order: a 2xx with a body, then
 * 410, then a 403 on a URL containing GoogleAccessId, then everything else. Each error branch logs
 * under Repository.TAG before posting.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.leaderboard.data.LeaderboardResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetLeaderBoardDetailsCallback(private val data: MutableLiveData<Resource<Any?>>) : Callback<LeaderboardResponse> {
    override fun onFailure(call: Call<LeaderboardResponse>, t: Throwable) {
        val message = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }

        LogUtil.error(Repository.TAG, "API failure :$message")
        debugToast("API failure :$message")
        // The failure Resource keeps the Throwable, whereas the response-based errors below pass
        // only a string.
        data.postValue(Resource.error(message, t))
    }

    override fun onResponse(call: Call<LeaderboardResponse>, response: Response<LeaderboardResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // Both casts require LeaderboardResponse to extend DataResponse and BaseResponse; a
            // null body on a 2xx goes to the error branch and posts an error Resource.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else if (response.code() == 410) {
            // A 410 is never counted as successful, so it always reaches this branch. The message
            // is prefixed with the bare code, so "410" plus "expired" gives "410expired".
            val errorRaw = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorRaw")
            debugToast("API error :$errorRaw")
            data.postValue(Resource.error(errorRaw))
        } else if (response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")) {
            // 403 on a signed URL: the request URL is posted as the error instead of the message
            val errorRaw = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorRaw")
            // Observers receive the full request URL, query string included, as the error text for
            // this case.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            val errorRaw = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorRaw")
            debugToast("API error :$errorRaw")
            data.postValue(Resource.error(errorRaw))
        }
    }
}
