/*
 * Forwards get and set of mySubscriptionListingFragment to the activity, so assigning here
 * replaces the activity's reference.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.mySubscriptions.MySubscriptionListingFragment

class SubscriptionListingFragmentRef(private val activity: HomeActivity) {
    var mySubscriptionListingFragment: MySubscriptionListingFragment
        get() = activity.mySubscriptionListingFragment
        set(value) {
            activity.mySubscriptionListingFragment = value
        }
}
