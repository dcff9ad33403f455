/*
 * Holds one album's data as a Serializable data class whose mutable properties all have defaults,
 * so an instance can be built empty and filled in later. Status is kept as the name of an
 * AlbumStatus constant and turned back into the enum by albumStatus(). The project flag is kept as
 * an Int and read as a Boolean through isProjectAlbum.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.model

import java.io.Serializable

import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.utilities.helper.constants.Boolean01
import net.weltaren.stickers.utilities.network.templateDetails.TemplateData

/**
 * Equality, hashCode and copy cover every constructor property, so changing any var also changes
 * the hash. Java serialization of an album succeeds only if the non-null schema and indexes values
 * are themselves Serializable.
 */
data class Album(
    var id: Int = -1,
    var name: String = "",
    var desc: String = "",
    var pages_count: Int = 0,
    var image: String = "",
    var progress: Int = 0,
    var thumbnail: String = "",
    var stickers_count: Int = 0,
    var subscribers_limit: Int = 0,
    var duration: Int = 0,
    var end_date: String = "",
    var genre_id: Int = -1,
    var genre_name: String = "",
    var review_count: Int = 0,
    var amount: Float = 0F,
    var max_packs: Int = -1,
    var pack_batch: String = "",
    var cards_in_pack_min: Int = -1,
    var cards_in_pack_max: Int = -1,
    var is_default_album: Int = 0,
    var is_project_album: Int = -1,
    var project_id: Int = -1,
    var project_name: String = "",
    var status: String = AlbumStatus.INDRAFT.name,
    var schema: TemplateData? = null,
    var selected_subscribers_limit: String = "",
    var selected_duration: String = "",
    var created_by: Int = 0,
    var created_name: String? = "",
    var subscribers_count: Int? = 0,
    var isSubscribed: Boolean = false,
    var is_album_complete: Boolean = false,
    var glued_count: Int? = -1,
    var download_link: String? = "",
    var can_pdf_download: Int? = -1,
    var can_pdf_download_users: Int? = -1,
    var indexes: ArrayList<Index>? = null,
    var can_pdf_print: Int? = 0,
    var pdf_print_percentage: Int? = null,
    var print_desc: String? = null,
    var visibility: String? = null,

    var have_count: Int = 0,
    var show_missing_stickers_at: Int = 0,
    var missing_stickers_popup_shown: Int = 0,

    ): Serializable {

    // True only when the stored Int equals Boolean01.True.value exactly.
    val isProjectAlbum: Boolean
        get() = is_project_album == Boolean01.True.value

    // valueOf is case-sensitive and throws IllegalArgumentException when status is not exactly a
    // constant's name, for example "" or a lowercase name; the default INDRAFT.name maps back to
    // AlbumStatus.INDRAFT.
    fun albumStatus(): AlbumStatus{
        return AlbumStatus.valueOf(status)
    }
}
