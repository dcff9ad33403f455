/*
 * Enumerates four album view kinds: text, image, SVG and layout.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

enum class AlbumViewType {
    TEXT,
    IMAGE,
    SVG,
    LAYOUT
}
