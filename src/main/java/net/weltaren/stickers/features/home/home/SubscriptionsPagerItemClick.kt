/*
 * Callback for subscribing from a pager item, given only the item position.
 */
package net.weltaren.stickers.features.home.home

interface SubscriptionsPagerItemClick {
    fun subscribeAlbum(position: Int)
}
