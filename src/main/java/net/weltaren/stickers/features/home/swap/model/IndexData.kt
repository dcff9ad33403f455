/*
 * Gson-mapped index entry holding a title, a list of page numbers and a count.
 */
package net.weltaren.stickers.features.home.swap.model

import com.google.gson.annotations.SerializedName

data class IndexData(
    @SerializedName("nglcnt") val nglcnt: Int,
    @SerializedName("pages") val pages: ArrayList<Int>,
    @SerializedName("title") val title: String
)
