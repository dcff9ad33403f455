/*
 * Declares two constants, Home and More, with no fields or methods.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotClaimPromoCodeScreenFrom {
    Home, More
}
