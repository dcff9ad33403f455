/*
 * Carries the integer data field of a swap-creation reply on top of BaseResponse and hands it out
 * through DataResponse's retrieveData, which may return null.
 */
package net.weltaren.stickers.features.home.swap.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class SwapCreationResponse(@SerializedName("data")   val data:Int? =null):BaseResponse(), Serializable, DataResponse<Int> {
    override fun retrieveData() =data
}
