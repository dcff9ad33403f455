/*
 * Models one subscribed album as Gson parses it, with each JSON key mapped by @SerializedName.
 * Every constructor parameter has a default, so a key missing from the JSON leaves its default in
 * place. isAnimatedAlready has no @SerializedName, so Gson matches it by its field name.
 * Serializable lets the object go through Java serialization. isProjectAlbum and albumStatus turn
 * the raw is_project_album and status fields into typed values each time they are read.
 */
package net.weltaren.stickers.features.home.mySubscriptions.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.utilities.helper.constants.Boolean01

data class MySubscription(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("pages_count")
    var pagesCount: Int? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("stickers_count")
    var stickersCount: Int? = null,
    @SerializedName("status")
    var status: String = AlbumStatus.PUBLISHED.name,
    @SerializedName("glued_count")
    var gluedCount: Int? = null,
    @SerializedName("created_by")
    val createdBy: String? = null,
    @SerializedName("is_project_album")
    val is_project_album: Int? = null,
    var isAnimatedAlready: Boolean = false,
    @SerializedName("end_date")
    var endDate: String = "",
    @SerializedName("download_link")
    var downloadLink: String = "",
    @SerializedName("creator_id")
    var creatorID: Int? = null,
    @SerializedName("can_pdf_download")
    var canPDFDownload: Int? = null,
    @SerializedName("can_pdf_download_users")
    var canPDFDownloadUsers: Int? = null,
    @SerializedName("genre_name")
    var genreName: String? = null
) : Serializable {
    /** Read from is_project_album when asked, so it holds for server data too. */
    val isProjectAlbum: Boolean?
        get() = (is_project_album != null && is_project_album == Boolean01.True.value)

    /**
     * AlbumStatus.valueOf needs the exact, case-sensitive constant name and throws
     * IllegalArgumentException for any other text, so status must hold a name such as the default
     * PUBLISHED.
     */
    fun albumStatus() = AlbumStatus.valueOf(status)
}
