/*
 * Produces a bound homeFragment reference, so the property is read only when the reference is
 * invoked.
 */
package net.weltaren.stickers.features.home.home

private fun HomeActivity.clickHomeFragmentRef4() = ::homeFragment
