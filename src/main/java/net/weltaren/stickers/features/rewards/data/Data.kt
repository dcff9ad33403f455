/*
 * Holds a reward program's names, description and list of Rules, with Gson filling each field from
 * the JSON key in its @SerializedName annotation.
 */
package net.weltaren.stickers.features.rewards.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Data(
    @SerializedName("programId")
    val programId: String,
    @SerializedName("program_description")
    val program_description: String,
    @SerializedName("rules")
    val rules: ArrayList<Rules>,
    @SerializedName("program_name")
    val program_name: String,
    @SerializedName("display_name")
    val display_name: String
) : Serializable
