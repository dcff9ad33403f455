/*
 * Exposes HomeActivity's mySubscriptionListingFragment as a bound, zero-argument mutable property
 * reference, so callers can read or replace that fragment through one reference object tied to a
 * single activity instance.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl

import net.weltaren.stickers.features.home.mySubscriptions.MySubscriptionListingFragment

internal class ContinuePlayingFragmentProperty(activity: HomeActivity) :
	MutablePropertyReference0Impl(
		activity,
		HomeActivity::class.java,
		"mySubscriptionListingFragment",
		"getMySubscriptionListingFragment()Lnet/weltaren/stickers/features/home/mySubscriptions/MySubscriptionListingFragment;",
		0
	) {
	override fun get() = (receiver as HomeActivity).mySubscriptionListingFragment

	/**
	 * A null or wrongly typed value fails the cast and throws before the activity's field is
	 * changed.
	 */
	override fun set(value: Any?) {
		(receiver as HomeActivity).mySubscriptionListingFragment =
			value as MySubscriptionListingFragment
	}

}
