/*
 * Holds one album as Gson maps it from JSON, with each property bound to its snake_case key
 * through SerializedName. The class is Serializable, so the whole object can be passed along.
 * Constructor defaults give null or zero for most fields, empty strings for several text fields,
 * and the INDRAFT name for status. albumStatus turns the raw status string back into an
 * AlbumStatus. albumText puts the is_expired flag ahead of that status to choose the display
 * label.
 */
package net.weltaren.stickers.features.home.albums.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.network.FirebasePreferences

data class MyAlbumData(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("pages_count")
    var pagesCount: Int? = 0,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("stickers_count")
    var stickersCount: Int? = 0,
    @SerializedName("created_by")
    val createdBy: String? = null,
    @SerializedName("status")
    var status: String = AlbumStatus.INDRAFT.name,
    @SerializedName("duration")
    var duration: Int = 0,
    @SerializedName("subscribers_limit")
    var subscribers_limit : Int = 0,
    @SerializedName("selected_subscribers_limit")
    var selectedSubscribersLimit : String = "",
    @SerializedName("selected_duration")
    var selectedDuration : String = "",
    @SerializedName("subscribers_count")
    var subscribersCount : Int = 0,
    @SerializedName("end_date")
    var endDate : String = "",
    @SerializedName("download_link")
    var downloadLink : String = "",
    @SerializedName("creator_id")
    var creatorID : Int? = null,
    @SerializedName("can_pdf_download")
    var canPDFDownload : Int? = null,
    @SerializedName("can_pdf_download_users")
    var canPDFDownloadUsers : Int? = null,
    @SerializedName("is_expired")
    var is_expired : Boolean? = null

) : Serializable {
    fun albumStatus(): AlbumStatus {
        // valueOf matches constant names exactly and is case-sensitive. For example, "PUBLISHED"
        // maps to PUBLISHED, while "published" or any unlisted value throws
        // IllegalArgumentException.
        return AlbumStatus.valueOf(status)
    }

    /**
     * The expired flag takes precedence over status: is_expired true gives the localized expire
     * label, and false or null falls back to the status's localized label.
     */
    fun albumText(): String {
                return  if (is_expired==true){
                    // The expire label is built the same way as the AlbumStatus labels, so a null
                    // localized context or null resources throws at the !! here as well.
                    LocaleHelper.setLocale(
                        StickersApplication.mApplication,
                        FirebasePreferences.getLanguage()
                    )?.resources?.getString(R.string.expire)!!
                } else {
                    // It still throws on an unknown status.
                    albumStatus().getString()
                }
    }

}
