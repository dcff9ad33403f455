/*
 * Pairs a nullable list of Packet entries with a nullable newlySubscribed count, both read by
 * property name.
 */
package net.weltaren.stickers.features.promoCode.data

import java.io.Serializable

import net.weltaren.stickers.features.home.store.model.Packet

data class PackRewards(
    val claimPackInfoResponse: List<Packet?>?,
    val newlySubscribed: Int?
) : Serializable
