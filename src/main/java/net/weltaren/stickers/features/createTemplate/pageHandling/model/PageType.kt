/*
 * Five page positions: front and back covers, their inside faces, and ordinary pages.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.model

enum class PageType {
    FRONT_COVER, FRONT_INSIDE, BACK_INSIDE, BACK_COVER, PAGE
}
