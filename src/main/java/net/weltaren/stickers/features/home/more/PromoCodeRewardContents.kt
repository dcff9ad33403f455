/*
 * Kinds of reward a promo code can grant: packs, coins, or both.
 */
package net.weltaren.stickers.features.home.more

enum class PromoCodeRewardContents {
    PACKS,
    COINS,
    BOTH_PACKS_COINS
}
