/*
 * Gives a swapFragment property reference bound to the receiving HomeActivity.
 */
package net.weltaren.stickers.features.home.home

private fun HomeActivity.loadSwapFragmentRef() = ::swapFragment
