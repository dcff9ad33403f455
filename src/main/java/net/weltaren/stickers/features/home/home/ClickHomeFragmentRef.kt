/*
 * Yields a property reference to homeFragment, bound to the receiving activity.
 */
package net.weltaren.stickers.features.home.home

private fun HomeActivity.clickHomeFragmentRef() = ::homeFragment
