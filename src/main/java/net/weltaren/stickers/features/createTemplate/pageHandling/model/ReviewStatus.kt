/*
 * Two review states; valueOf with any other name throws IllegalArgumentException.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.model

enum class ReviewStatus {
    RESOLVED, UNRESOLVED
}
