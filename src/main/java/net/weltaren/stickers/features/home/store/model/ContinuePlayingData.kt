/*
 * Holds one album entry of a "continue playing" list, parsed by Gson from snake_case JSON keys and
 * Java-serializable. Its helper methods derive display values from the parsed fields: the status
 * as an enum, shortened name and genre strings, and a glued-over-total sticker count.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.weltaren.stickers.features.home.albums.model.AlbumStatus

data class ContinuePlayingData(
    @SerializedName("can_pdf_download") val canPdfDownload: Any,
    @SerializedName("can_pdf_print") val canPdfPrint: Int,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("created_by") val createdBy: String,
    @SerializedName("creator_id") val creatorId: Int,
    @SerializedName("desc") val desc: String,
    @SerializedName("download_link") val downloadLink: Any,
    @SerializedName("end_date") val endDate: String,
    @SerializedName("free_after") val freeAfter: Double,
    @SerializedName("genre_name") val genreName: String,
    @SerializedName("glued_count") val gluedCount: Int,
    @SerializedName("has_free") val hasFree: Int,
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: String,
    @SerializedName("is_default_album") val isDefaultAlbum: Int,
    @SerializedName("is_project_album") val isProjectAlbum: Int,
    @SerializedName("name") val name: String,
    @SerializedName("pages_count") val pagesCount: Int,
    @SerializedName("pdf_print_percentage") val pdfPrintPercentage: Int,
    @SerializedName("print_desc") val printDesc: String,
    @SerializedName("stickers_count") val stickersCount: Int,
    @SerializedName("swaps_got") val swapsGot: Int,
    @SerializedName("swaps_offered") val swapsOffered: Int,
    @SerializedName("template_id") val templateId: Int,
    @SerializedName("thumbnail") val thumbnail: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("user_rank") val userRank: Int,
    @SerializedName("time") val time: Long,
    @SerializedName("status") var status: String = AlbumStatus.PUBLISHED.name,
    var isAnimatedAlready: Boolean = false
): Serializable{

    // AlbumStatus.valueOf throws IllegalArgumentException unless status exactly matches a constant
    // name; status defaults to PUBLISHED's name.
    fun albumStatus(): AlbumStatus {
        return AlbumStatus.valueOf(status)
    }

    fun trimmedName(): String {
        // Names longer than 20 characters keep their first 18 plus "..", so the result stays at
        // 20; a 25-character name becomes 20 characters, and a 20-character name is unchanged.
        return if (name.length > 20) "${name.substring(startIndex = 0, endIndex = 18)}.." else name
    }

    fun trimmedGenre(): String{
        // Same rule as trimmedName with limit 9: first 7 characters plus "..".
        return if (genreName.length > 9) "${genreName.substring(startIndex = 0, endIndex = 7)}.." else genreName
    }

    // Gives "3/12" for 3 glued of 12 stickers, and an empty string when stickersCount is zero.
    fun counts(): String{
        return if (stickersCount != 0){
            "$gluedCount/$stickersCount"
        } else ""
    }
}
