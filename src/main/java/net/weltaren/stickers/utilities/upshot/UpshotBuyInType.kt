/*
 * Declares four constants, Coins, Album, AS and AD, without fields.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotBuyInType {
    Coins, Album, AS, AD
}
