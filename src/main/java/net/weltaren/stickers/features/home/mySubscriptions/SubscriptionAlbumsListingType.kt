/*
 * Selects the row layout and click wiring MySubscriptionsAdapter uses.
 */
package net.weltaren.stickers.features.home.mySubscriptions

enum class SubscriptionAlbumsListingType {
    SUBSCRIBE,
    SWAP
}
