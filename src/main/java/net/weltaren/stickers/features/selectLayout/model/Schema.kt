/*
 * Holds the sticker items that make up a layout's schema; the list may be null.
 */
package net.weltaren.stickers.features.selectLayout.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Schema(

    @field:SerializedName("stickers")
    val stickers: ArrayList<StickersItem>?
) : Serializable
