/*
 * Gives a bound mutable property reference to HomeActivity's swapFragment. The receiver cast in
 * get and set succeeds because the constructor only accepts a HomeActivity.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl

import net.weltaren.stickers.features.home.swap.fragments.SwapFragment

internal class GuestSwapFragmentProperty(activity: HomeActivity) : MutablePropertyReference0Impl(
	activity,
	HomeActivity::class.java,
	"swapFragment",
	"getSwapFragment()Lnet/weltaren/stickers/features/home/swap/fragments/SwapFragment;",
	0
) {
	override fun get() = (receiver as HomeActivity).swapFragment

	override fun set(value: Any?) {
		(receiver as HomeActivity).swapFragment = value as SwapFragment
	}

}
