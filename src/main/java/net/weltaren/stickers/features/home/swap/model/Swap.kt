/*
 * Holds one swap record parsed from JSON. Its status is kept as a raw string and read through
 * helpers that compare it against the names in APIConstants.SwapStatusType.
 */
package net.weltaren.stickers.features.home.swap.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.weltaren.stickers.utilities.helper.constants.APIConstants

data class Swap(
    @SerializedName("id")
    var id: Long=0,
    @SerializedName("status")
    var status: String="",
    @SerializedName("created_at")
    val created_at: Long=0,
    var endTime: Long=0,
    @SerializedName("count")
    val count: Int?=4,
    @SerializedName("user_nm")
    var user_nm: String?="",
    @SerializedName("user_img")
    val user_img: String="",
    @SerializedName("img")
    val img:String="",
    @SerializedName("albm_nm")
    val albm_nm: String="",
    @SerializedName("albm_by")
    val albm_by: String="") : Serializable{
    /**
     * The check compares against the constant's name, so matching is exact and case-sensitive;
     * isAccepted and isRejected work the same way.
     */
    val  isActive get()= status==APIConstants.SwapStatusType.ACTIVE.name
    /**
     * Enum valueOf throws IllegalArgumentException when status is not exactly a constant name,
     * whereas the boolean checks just return false.
     */
    fun  status() =APIConstants.SwapStatusType.valueOf(status)
    fun  isAccepted()= status==APIConstants.SwapStatusType.ACCEPTED.name
    fun  isRejected()= status==APIConstants.SwapStatusType.REJECTED.name



}
