/*
 * Returns swapFragment as a bound property reference rather than its value.
 */
package net.weltaren.stickers.features.home.home

private fun HomeActivity.loadSwapFragmentRef3() = ::swapFragment
