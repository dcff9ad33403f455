/*
 * Wraps a single HomeActivity's mySubscriptionListingFragment as a mutable property reference
 * whose name and JVM getter descriptor match that field.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl

import net.weltaren.stickers.features.home.mySubscriptions.MySubscriptionListingFragment

internal class GuestMySubscriptionListingFragmentProperty(activity: HomeActivity) :
	MutablePropertyReference0Impl(
		activity,
		HomeActivity::class.java,
		"mySubscriptionListingFragment",
		"getMySubscriptionListingFragment()Lnet/weltaren/stickers/features/home/mySubscriptions/MySubscriptionListingFragment;",
		0
	) {
	override fun get() = (receiver as HomeActivity).mySubscriptionListingFragment

	/**
	 * The cast is to the non-null fragment type, so a null or wrongly typed value throws instead
	 * of being stored.
	 */
	override fun set(value: Any?) {
		(receiver as HomeActivity).mySubscriptionListingFragment =
			value as MySubscriptionListingFragment
	}

}
