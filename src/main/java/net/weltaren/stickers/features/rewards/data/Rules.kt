/*
 * Describes one rule of a reward program, as listed in Data.rules, with Gson mapping each field by
 * its @SerializedName key.
 */
package net.weltaren.stickers.features.rewards.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Rules(
    @SerializedName("rule_name")
    val rule_name: String,
    @SerializedName("ruleId")
    val ruleId: String,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("rule_description")
    val rule_description: String
): Serializable
