/*
 * Another bound swapFragment reference; calling get() on it reads the current value.
 */
package net.weltaren.stickers.features.home.home

private fun HomeActivity.loadSwapFragmentRef2() = ::swapFragment
