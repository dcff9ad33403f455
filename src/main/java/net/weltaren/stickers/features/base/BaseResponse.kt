/*
 * Base for API responses; Gson fills the optional message field.
 */
package net.weltaren.stickers.features.base

import com.google.gson.annotations.SerializedName

abstract class BaseResponse {
    @SerializedName("message")
    var message: String? = null
        private set
}
