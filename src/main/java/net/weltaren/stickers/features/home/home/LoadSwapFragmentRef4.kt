/*
 * Wraps swapFragment in a property reference bound to this activity.
 */
package net.weltaren.stickers.features.home.home

private fun HomeActivity.loadSwapFragmentRef4() = ::swapFragment
