/*
 * Wraps the non-glued count in a response whose optional data field Gson fills and retrieveData
 * returns, or null when absent.
 */
package net.weltaren.stickers.features.base

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NonGlueResponse constructor(
        @SerializedName("data")
        val data: NonGlueCnt? = null) :
        BaseResponse(),
        Serializable,
        DataResponse<NonGlueCnt> {

    override fun retrieveData(): NonGlueCnt? = data
}
