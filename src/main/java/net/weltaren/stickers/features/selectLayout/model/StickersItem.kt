/*
 * Holds one sticker layout as Gson reads it from JSON; each annotated field is nullable and stays
 * null when its key is missing.
 */
package net.weltaren.stickers.features.selectLayout.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.weltaren.stickers.utilities.network.templateDetails.Element

/**
 * Implements Serializable so it can be put in Intent or Bundle extras.
 */
data class StickersItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("elements")
    val elements: List<Element>? = null,
    @SerializedName("puzzleType")
    val puzzleType: String? = null,
    @SerializedName("stickerType")
    val stickerType: String? = null,
    @SerializedName("rows")
    val rows: Int? = null,
    @SerializedName("cols")
    val cols: Int? = null,
    @SerializedName("stickerOrientation")
    val stickerOrientation: String? = null,
    var reviewItems: ArrayList<Int> = ArrayList()
):Serializable
