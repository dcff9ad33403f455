/*
 * Binds a mutable property reference to HomeActivity's homeFragment, so that field can be read or
 * assigned through the reference object.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class HomeFragmentProperty(activity: HomeActivity) : MutablePropertyReference0Impl(
	activity,
	HomeActivity::class.java,
	"homeFragment",
	"getHomeFragment()Lnet/weltaren/stickers/features/home/home/HomeFragment;",
	0
) {
	override fun get() = (receiver as HomeActivity).homeFragment

	override fun set(value: Any?) {
		(receiver as HomeActivity).homeFragment = value as HomeFragment
	}

}
