/*
 * Declares two constants, Popup and Preview, with no fields or methods.
 */
package net.weltaren.stickers.utilities.upshot

enum class PrintSourceType {
    Popup, Preview
}
