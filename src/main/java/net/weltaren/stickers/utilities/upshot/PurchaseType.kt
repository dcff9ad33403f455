/*
 * Declares two constants, Free and Buy, with no fields or methods.
 */
package net.weltaren.stickers.utilities.upshot

enum class PurchaseType {
    Free, Buy
}
