/*
 * Describes a store pack that Gson parses from JSON keys, and is Serializable so it can be passed
 * whole between components. Flags such as hasFree and isProjectAlbum arrive as Int, and freeAfter
 * arrives as a BigInteger. stickersCount() builds its display label from stickersInPack, not from
 * the stickersCount field.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigInteger

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication

data class PackList(

    @SerializedName("album_id")
    val albumId: Int,

    @SerializedName("album_name")
    val albumName: String,
    @SerializedName("free_after")
    val freeAfter: BigInteger,

    @SerializedName("has_free")
    val hasFree: Int,
    @SerializedName("id")
    val id: Int,

    @SerializedName("image")
    val image: String,

    @SerializedName("is_project_album")
    val isProjectAlbum: Int,

    @SerializedName("price")
    val price: Int,

    @SerializedName("stickers_in_pack")
    val stickersInPack: Int,

    @SerializedName("thumbnail")
    val thumbnail: String,
    @SerializedName("stickers_count")
    val stickersCount:Int,

    @SerializedName("have_count")
    val haveCount:Int,

    @SerializedName("show_missing_stickers_at")
    val showMissingStickersAt:Int,

    @SerializedName("missing_stickers_popup_shown")
    val missingStickersPopupShown:Int,


    ):Serializable {
    fun stickersCount():String {
        // The plural string is used only above 1, so 0 and negative counts also get the singular:
        // 3 gives "3 " plus the stickers string, and 1 gives "1 " plus the sticker string.
        return if(stickersInPack > 1)
            stickersInPack.toString() + " " +StickersApplication.mApplication.getString(R.string.stickers)
        else
            stickersInPack.toString() + " " +StickersApplication.mApplication.getString(R.string.sticker)
    }
}
