/*
 * Models a pack together with its stickers and strip color, and is Serializable so it can be
 * passed whole. Flags are stored as Int, and isProjectAlbum() compares is_project_album with
 * Boolean01.True.value. free_after and endTime are var, so they can change after the object is
 * built.
 */
package net.weltaren.stickers.features.home.store.model

import java.io.Serializable

import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.utilities.helper.constants.Boolean01
import net.weltaren.stickers.utilities.network.templateDetails.Color

data class Packet(
    val album_id: Int,
    val id: Int,
    val image: String,
    val album_name: String,
    val album_thumbnail: String,
    val price: Int,
    val is_project_album: Int,
    val stickers_in_pack: Int,
    val stickers: List<MySticker>,
    val strip_color: Color,
    val thumbnail: String,
    var free_after: Long,
    var endTime: Long,
    val time : Long,
    val isPackFree: Int
) : Serializable {
    fun isProjectAlbum() = is_project_album == Boolean01.True.value
}
