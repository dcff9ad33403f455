/*
 * Wraps one leaderboard payload: current entries, a count and others.
 */
package net.weltaren.stickers.features.leaderboard.data

import java.io.Serializable

data class Data(
    val current: List<Current>?,
    val count: Int?,
    val others: List<Other>?
) : Serializable
