/*
 * Declares two constants, Success and Failure, with no fields or methods.
 */
package net.weltaren.stickers.utilities.upshot

enum class BuyMissingCoins {
    Success, Failure
}
