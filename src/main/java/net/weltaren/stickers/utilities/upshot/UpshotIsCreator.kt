/*
 * Declares two constants, Yes and No, with no fields or methods.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotIsCreator {
    Yes, No
}
