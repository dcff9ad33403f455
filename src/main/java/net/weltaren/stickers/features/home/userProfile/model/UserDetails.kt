/*
 * Holds a user's profile details and activity counts, filled by Gson from the JSON keys named in
 * each @SerializedName. Every property is nullable and defaults to null, so a key missing from the
 * JSON leaves that property null. The class is Serializable, so a whole instance can be written
 * with Java serialization. Its helpers reduce the stored language through LocaleHelper and cut the
 * date of birth into parts by fixed character positions.
 */
package net.weltaren.stickers.features.home.userProfile.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.weltaren.stickers.utilities.LocaleHelper

/**
 * Being a data class, equals, hashCode and copy cover all constructor properties; image is the
 * only var, so it is the only property that can change after construction.
 */
data class UserDetails (
    @SerializedName("country") val country: String? = null,
    @SerializedName("offered_sticker") val offeredSticker: Int? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("address_1") val address1: String? = null,
    @SerializedName("address_2") val address2: String? = null,
    @SerializedName("got_sticker") val gotSticker: Int? = null,
    @SerializedName("subscribed_album") val subscribedAlbum: Int? = null,
    @SerializedName("stickers") val stickers: Int? = null,
    @SerializedName("pasted_stickers") val pastedStickers: Int? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("created_album") val createdAlbum: Int? = null,
    @SerializedName("spent_on_coin_bundle") val spentOnCoinBundle: Int? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("zip") val zip: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("free_pack") val freePack: Int? = null,
    @SerializedName("swap") val swap: Int? = null,
    @SerializedName("coins") val coins: Int? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("pack") val pack: Int? = null,
    @SerializedName("spent_on_album") val spentOnAlbum: Int? = null,
    @SerializedName("spent_on_asset") val spentOnAsset: Int? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("nick_name") val nickName: String? = null,
    @SerializedName("draft_album") val draftAlbum: Int? = null,
    @SerializedName("reward_claimed_time") val rewardClaimedTime: String? = null,
    @SerializedName("social_type") val socialType: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("dob") val dob: String? = null,
    @SerializedName("country_id") val countryId: Int? = null,
    @SerializedName("all_active_swap_count") val allActiveSwapCount: Int? = null,
) : Serializable {
    fun userLang(): String? {
        // A null language returns null without creating a LocaleHelper; otherwise each call
        // creates a new LocaleHelper.
        return language?.let { LocaleHelper().getLanguageBase(it) }
    }

    // dob is read as "yyyy-MM-dd"
    fun month(): String? {
        // For "1990-04-23" this returns "04", keeping the leading zero. A non-null dob shorter
        // than 7 characters makes substring throw.
        return dob?.substring(5,7)
    }

    fun day(): String? {
        // For "1990-04-23" this returns "23". It needs at least 10 characters, and anything after
        // the tenth character is ignored.
        return dob?.substring(8,10)
    }

    fun year(): String? {
        // For "1990-04-23" this returns "1990".
        return dob?.substring(0,4)
    }
}
