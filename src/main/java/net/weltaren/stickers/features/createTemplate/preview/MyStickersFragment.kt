package net.weltaren.stickers.features.createTemplate.preview

import android.os.Bundle
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker

/**
 * Keys match the extras MyStickersActivity reads, so the fragment can use the same names.
 */
fun myStickersFragmentArguments(albumId: Int, albumImage: String, albumName: String, isProjectAlbum: Boolean, stickers: java.util.ArrayList<MySticker>? = null, isAlbumUnpublished: Boolean = false) : Bundle =
    Bundle().apply {
        putInt("album_id", albumId)
        putString("album_name", albumName)
        putString("album_image", albumImage)
        putBoolean("isProjectAlbum", isProjectAlbum)
        putBoolean("isAlbumPublished", isAlbumUnpublished)
        // Omitted when null, so the fragment can tell pack mode by the key being present.
        stickers?.let { putSerializable("stickers_in_pack", stickers) }
    }
