/*
 * Gson model of a glue-sticker response; each count is nullable and stays null when its key is
 * absent.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import com.google.gson.annotations.SerializedName

data class RemainingGluedCountResponse(
    @SerializedName("rem_glued_count")
    var remGluedCount: Int?,
    @SerializedName("album_print_popup_shown")
    var albumPrintPopupShown: Int?,
    @SerializedName("glued_count")
    var gluedCount: Int?
)
