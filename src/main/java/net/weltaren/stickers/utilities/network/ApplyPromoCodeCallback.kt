/*
 * Turns the outcome of a promo-code request into a Resource on a LiveData. Retrofit calls
 * onFailure for transport or parse failures and onResponse for any HTTP answer. Each error branch
 * logs its message and, except the 403 branch, shows a debug toast before posting. The error text
 * comes from Repository's helpers, and 410 answers and matching 403 answers get their status code
 * prefixed.
 */
package net.weltaren.stickers.utilities.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import java.util.Objects
import net.weltaren.stickers.features.pdfPurchase.model.CouponCodeBaseResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback that turns a promo-code call into one Resource posted on the given LiveData;
 * every path posts exactly once, from any thread, via postValue.
 */
class ApplyPromoCodeCallback(private val data : MutableLiveData<Resource<Any?>>) : Callback<CouponCodeBaseResponse> {
    /**
     * The failure Resource carries the throwable as well as the text, while every error posted by
     * onResponse carries text only.
     */
    override fun onFailure(call : Call<CouponCodeBaseResponse>, t : Throwable) {
        // Gson parse errors get a fixed message instead of the throwable's text; the throwable
        // itself is still passed on.
        val errorMessage = if (t is JsonSyntaxException) "JSON syntax error" else Repository.getMessageFromThrowable(t)

        LogUtil.error(Repository.TAG, "API failure :$errorMessage")
        debugToast("API failure :$errorMessage")
        data.postValue(Resource.error(errorMessage, t))
    }

    /**
     * The branches are tried in order: any 2xx first, then 410, then a 403 whose request URL
     * contains GoogleAccessId. Every other code, including any other 403, falls to the last
     * branch.
     */
    override fun onResponse(call : Call<CouponCodeBaseResponse>, response : Response<CouponCodeBaseResponse>) {
        // A 2xx with an empty body makes requireNonNull throw NullPointerException here, so
        // nothing is posted; body() is read twice and both reads must be non-null.
        if (response.isSuccessful) data.postValue(Resource.success(Objects.requireNonNull<CouponCodeBaseResponse>(response.body()).retrieveData(), Objects.requireNonNull<CouponCodeBaseResponse>(response.body()).message))
        else if (response.code() == 410) {
            // The status code is prepended with no separator, so a message "Gone" becomes
            // "410Gone".
            val errorMessage = "410" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        } else if (response.code() == 403 && response.raw()
                .request().url().toString().contains("GoogleAccessId")
        ) {
            // This prefixed message only reaches the log line; it is not what the branch posts.
            val errorMessage = "403" + Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API Parsing error :$errorMessage")
            // The posted error is the full request URL, not errorMessage, and no toast is shown on
            // this path.
            data.postValue(Resource.error(response.raw().request().url().toString()))
        } else {
            // The message comes from Repository.getErrorMessage alone, with no status prefix.
            val errorMessage = Repository.getErrorMessage(response)
            LogUtil.error(Repository.TAG, "API error :$errorMessage")
            debugToast("API error :$errorMessage")
            data.postValue(Resource.error(errorMessage))
        }
    }

}
