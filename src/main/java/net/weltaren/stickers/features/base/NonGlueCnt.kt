/*
 * Holds the non-glued count that Gson reads from the nonGluedCount JSON field.
 */
package net.weltaren.stickers.features.base

import com.google.gson.annotations.SerializedName

data class NonGlueCnt (
        @SerializedName("nonGluedCount")
        val nonGluedCount: Int
)
