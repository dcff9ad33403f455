/*
 * Outcome of an operation as two constants: Success, Failure.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotStatus {
    Success, Failure
}
