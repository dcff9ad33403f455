/*
 * Another albumsFragment reference bound to the receiving HomeActivity.
 */
package net.weltaren.stickers.features.home.home

private fun HomeActivity.newIntentAlbumsFragmentRef2() = ::albumsFragment
