/*
 * Callback for subscribing from a list item, given its position and its MySubscription.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription

interface SubscriptionsDiscreteItemClick {
    fun subscribeAlbum(position: Int, subscription: MySubscription)
}
