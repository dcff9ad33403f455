/*
 * Lists RewardProgram entries with status fields, all nullable so absent keys stay null.
 */
package net.weltaren.stickers.features.rewards.data

import java.io.Serializable

data class RewardStatusResponse(
    val status: String?,
    val status_code: Int?,
    val data: ArrayList<RewardProgram>?,
    val statusCode: Int?
): Serializable
