/*
 * Declares two constants, Store and DailyRewards, with no fields or methods.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotClaimFrom {
    Store, DailyRewards
}
