/*
 * Selects which albums a listing shows: the user's own albums or subscribed ones.
 */
package net.weltaren.stickers.features.home.albums

enum class AlbumListingType {
    MY_ALBUMS,
    MY_SUBSCRIPTIONS
}
