/*
 * Gson-mapped album record whose integer flag fields are compared against Boolean01.True.value by
 * helper methods, plus display helpers that shorten the name and genre for fixed-width text.
 */
package net.weltaren.stickers.features.home.trendingAlbums.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.utilities.helper.constants.Boolean01

data class TrendingAlbum(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("desc")
        var desc: String? = null,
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
        @SerializedName("is_subscribed")
        var isSubscribed: Int? = null,
        @SerializedName("coming_soon")
        var comingSoon: Int? = 0,
        @SerializedName("coming_soon_desc")
        var comingSoonDesc: String? = null,
        @SerializedName("album_availabe_date")
        var albumAvailableDate: Long? = null,
        @SerializedName("show_timer")
        var showTimer: Int? = 0,
        @SerializedName("genre_name")
        var genereName: String? = null

) {
    /**
     * A null or any other value counts as not subscribed; the same holds for the coming-soon and
     * timer checks below.
     */
    fun isSubscribedAlbum(): Boolean {
        return isSubscribed == Boolean01.True.value
    }

    fun isComingSoonAlbum(): Boolean {
        return comingSoon == Boolean01.True.value
    }

    fun shouldShowTimer(): Boolean {
        return showTimer == Boolean01.True.value
    }

    /**
     * Requires a non-null name; a name over 20 characters keeps its first 18 plus "..", so a
     * 25-character name becomes 20 characters, while one of exactly 20 is returned unchanged.
     */
    fun trimmedName(): String {
        return if (name!!.length > 20) name!!.substring(0, 18) + ".." else name!!
    }

    /**
     * Same scheme for a non-null genre: over 9 characters becomes the first 7 plus "..", 9 in
     * total.
     */
    fun trimmedGenre(): String {
        return if (genereName!!.length > 9) genereName!!.substring(0, 7) + ".." else genereName!!
    }
}
