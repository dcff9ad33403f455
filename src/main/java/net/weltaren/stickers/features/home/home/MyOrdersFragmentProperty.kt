/*
 * Wraps HomeActivity's myOrdersFragment as a bound mutable property reference. Reading returns the
 * field, and writing casts the value to MyOrdersFragment before assigning it.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl

import net.weltaren.stickers.features.home.more.MyOrdersFragment

internal class MyOrdersFragmentProperty(activity: HomeActivity) : MutablePropertyReference0Impl(
	activity,
	HomeActivity::class.java,
	"myOrdersFragment",
	"getMyOrdersFragment()Lnet/weltaren/stickers/features/home/more/MyOrdersFragment;", 0
) {
	override fun get() = (receiver as HomeActivity).myOrdersFragment

	override fun set(value: Any?) {
		(receiver as HomeActivity).myOrdersFragment = value as MyOrdersFragment
	}

}
