/*
 * Declares three constants, Coins, Packs and CoinsAndPacks, without fields.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotClaimType {
    Coins, Packs, CoinsAndPacks
}
