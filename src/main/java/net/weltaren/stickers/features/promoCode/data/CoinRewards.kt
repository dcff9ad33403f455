/*
 * Holds a nullable, mutable coin count; Serializable for Java serialization.
 */
package net.weltaren.stickers.features.promoCode.data

import java.io.Serializable

data class CoinRewards(
    var coins: Int?
) : Serializable
