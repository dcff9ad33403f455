/*
 * Named constants for the integer flag values 0 and 1.
 */
package net.weltaren.stickers.utilities.helper.constants

/**
 * Flags the server sends as the numbers 0 and 1; compare against [value].
 */
enum class Boolean01(val value: Int) {
    False(0),
    True(1)
}
