/*
 * End states of a swap: accepted, rejected or cancelled.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotSwapStatus {
    ACCEPTED, REJECTED, CANCELLED
}
