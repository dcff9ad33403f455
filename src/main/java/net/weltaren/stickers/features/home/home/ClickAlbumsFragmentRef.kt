/*
 * Yields a bound reference to the activity's albumsFragment property itself.
 */
package net.weltaren.stickers.features.home.home

private fun HomeActivity.clickAlbumsFragmentRef() = ::albumsFragment
