/*
 * Wraps the fragment's myMySubscriptionsAdapter property in a bound mutable property reference
 * whose get and set cast the receiver back to the fragment.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import kotlin.jvm.internal.MutablePropertyReference0Impl

class AdapterPropertyReference(fragment: MySubscriptionListingFragment) : MutablePropertyReference0Impl(
    fragment, MySubscriptionListingFragment::class.java, "myMySubscriptionsAdapter",
    "getMyMySubscriptionsAdapter()Lnet/weltaren/stickers/features/home/mySubscriptions/MySubscriptionsAdapter;", 0) {
    override fun get() = (receiver as MySubscriptionListingFragment).myMySubscriptionsAdapter

    /**
     * A value that is not a MySubscriptionsAdapter, including null, fails the cast with an
     * exception.
     */
    override fun set(value: Any?) {
        (receiver as MySubscriptionListingFragment).myMySubscriptionsAdapter =
            value as MySubscriptionsAdapter
    }

}
