/*
 * Lists the four image adjustments a filter can target.
 */
package net.weltaren.stickers.features.imageProperties

enum class FilterType {
    BRIGHTNESS,
    CONTRAST,
    SATURATION,
    OPACITY
}
