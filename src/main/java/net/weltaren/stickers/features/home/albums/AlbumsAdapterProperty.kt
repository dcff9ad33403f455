/*
 * Exposes a property reference to the fragment's albumsAdapter for internal callers.
 */
package net.weltaren.stickers.features.home.albums

internal val MyAlbumListingFragment.albumsAdapterProperty
    get() = ::albumsAdapter
