/*
 * Carries a cancellation result in the common response envelope; retrieveData returns the "key"
 * field, or null if absent, and the class is also Serializable.
 */
package net.weltaren.stickers.features.home.more.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class OrderCancellationResponse(
    @SerializedName("key")
    val key: String? = null
) : BaseResponse(), DataResponse<String>, Serializable {
    override fun retrieveData(): String? {
        return key
    }
}
