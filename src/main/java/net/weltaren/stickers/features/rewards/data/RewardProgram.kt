/*
 * Holds one reward program's balance, reward tallies and display details; with no @SerializedName,
 * a name-based JSON mapper matches keys to these property names.
 */
package net.weltaren.stickers.features.rewards.data

import java.io.Serializable

data class RewardProgram(
    val balance: Int,
    val program_description: String,
    val rewards_redeemed: Int,
    val rewards_earned: Int,
    val display_name: String,
    val rewards_penalty: Int,
    val programId: String,
    val program_name: String,
    val rewards_expired: Int,
    val logo_url: String
) : Serializable
