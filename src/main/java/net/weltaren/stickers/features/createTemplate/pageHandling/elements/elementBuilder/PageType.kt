/*
 * Distinguishes an ordinary page from a cover, with two constants.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder

enum class PageType {
    PAGE, COVER
}
