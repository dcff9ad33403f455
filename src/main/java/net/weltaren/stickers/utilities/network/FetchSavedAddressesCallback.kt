/*
 * Delivers the outcome of a Retrofit SavedAddressesBaseResponse call as a single Resource on the
 * shared MutableLiveData. onResponse unwraps a non-null successful body into data plus message. It
 * otherwise reports an error shaped by the status code. onFailure reports network or JSON failures
 * along with the throwable. Whoever observes the LiveData sees the result; nothing is returned to
 * the caller.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.pdfPurchase.model.SavedAddressesBaseResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchSavedAddressesCallback(private val data: MutableLiveData<Resource<Any?>>) : Callback<SavedAddressesBaseResponse> {
    override fun onResponse(call: Call<SavedAddressesBaseResponse>, response: Response<SavedAddressesBaseResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // Both casts only succeed if SavedAddressesBaseResponse implements DataResponse and
            // BaseResponse. postValue queues the value for the main thread.
            data.postValue(Resource.success((response.body() as DataResponse<*>).retrieveData(), (response.body() as BaseResponse).message))
        } else {

            // For 410 the message starts with the code. For example, server text Gone yields
            // 410Gone.
            if(response.code() == 410){
                val errorMessage = response.code().toString() + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }else  if(response.code() == 403 && response.raw().request().url().toString().contains("GoogleAccessId")){
                // A rejected signed URL is reported by its address
                val errorMessage = response.code().toString() + Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
                // Observers get the request URL rather than the built message, which is logged
                // only. No debug toast is raised.
                data.postValue(Resource.error(response.raw().request().url().toString()))
            } else {

                // This is the fallback for every other error status and for an empty successful
                // body. It uses the server text alone.
                val errorMessage = Repository.getErrorMessage(response)
                LogUtil.error(Repository.TAG, "API error :$errorMessage")
                debugToast("API error :$errorMessage")
                data.postValue(Resource.error(errorMessage))
            }
        }
    }

    override fun onFailure(call: Call<SavedAddressesBaseResponse>, t: Throwable) {
        // JSON parse errors get a fixed label. Other failures use
        // Repository.getMessageFromThrowable, whose String? result may be null.
        val errorMessage: String? = if (t is JsonSyntaxException) {
            "JSON syntax error"
        } else {
            Repository.getMessageFromThrowable(t)
        }
        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        // The original throwable is kept on the error Resource.
        data.postValue(Resource.error(errorMessage, t))
    }
}
