/*
 * Declares two constants, Coins and Albums, with no fields or methods.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotPurchaseType {
    Coins, Albums
}
