/*
 * Names the contexts an album preview can be shown in.
 */
package net.weltaren.stickers.features.createTemplate.preview

enum class AlbumPreviewType {
    SUBSCRIBED, TRENDING, REVIEW, CREATION, EDIT, FROM_INVITE, REJECTED_FOREVER
}
