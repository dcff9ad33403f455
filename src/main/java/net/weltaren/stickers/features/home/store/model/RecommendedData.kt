/*
 * Holds one recommended album as Gson maps it from the JSON keys named in each @SerializedName. It
 * is Serializable, so an instance can be passed whole between components. Fields typed Any accept
 * whatever JSON shape arrives for them. The derived members turn the integer coming-soon flag into
 * a Boolean and shorten the name and genre for display.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.utilities.helper.constants.Boolean01

data class RecommendedData(
    @SerializedName("album_availabe_date")
    val albumAvailabeDate: Any,
    @SerializedName("album_country")
    val albumCountry: List<AlbumCountry>,
    @SerializedName("can_pdf_download")
    val canPdfDownload: Any,
    @SerializedName("can_pdf_print")
    val canPdfPrint: Int,
    @SerializedName("coming_soon")
    val comingSoon: Int,
    @SerializedName("coming_soon_desc")
    val comingSoonDesc: String,
    @SerializedName("created_by")
    val createdBy: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("download_link")
    val downloadLink: Any,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("end_date")
    val endDate: String,
    @SerializedName("genre_name")
    val genreName: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: String,
    @SerializedName("indexes")
    val indexes: Any,
    @SerializedName("name")
    val name: String,
    @SerializedName("pages_count")
    val pagesCount: Int,
    @SerializedName("pdf_print_percentage")
    val pdfPrintPercentage: Any,
    @SerializedName("print_desc")
    val printDesc: Any,
    @SerializedName("progress")
    val progress: Int,
    @SerializedName("published_at")
    val publishedAt: String,
    @SerializedName("selected_duration")
    val selectedDuration: String,
    @SerializedName("selected_subscribers_limit")
    val selectedSubscribersLimit: String,
    @SerializedName("show_timer")
    val showTimer: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("stickers_count")
    val stickersCount: Int,
    @SerializedName("subscribers_count")
    val subscribersCount: Int,
    @SerializedName("subscribers_limit")
    val subscribersLimit: Int,
    @SerializedName("template_id")
    val templateId: Int,
    @SerializedName("thumbnail")
    val thumbnail: String
) : Serializable {

    // Reads as true only when the integer flag equals the value of Boolean01.True; any other
    // number reads as false.
    val isComingSoonAlbum: Boolean get() = this.comingSoon == Boolean01.True.value

    // A name longer than 20 characters becomes its first 18 plus "..", so the result is at most 20
    // long; e.g. a 25-character name yields 18 + 2 = 20 characters, while a name of exactly 20 is
    // returned unchanged.
    fun trimmedName(): String =
        if (this.name.count() > 20) this.name.substring(0, 18) + ".." else this.name

    // Same rule with a limit of 9: a 10-character genre becomes its first 7 characters plus "..",
    // which is 9 in all.
    fun trimmedGenre(): String =
        if (this.genreName.count() > 9) this.genreName.substring(0, 7) + ".." else this.genreName
}
