/*
 * Yields the albumsFragment property as a reference bound to this activity.
 */
package net.weltaren.stickers.features.home.home

private fun HomeActivity.newIntentAlbumsFragmentRef() = ::albumsFragment
