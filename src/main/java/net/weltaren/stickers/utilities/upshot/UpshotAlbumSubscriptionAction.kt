/*
 * Declares two constants, Subscribe and UnSubscribe, with no fields or methods.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotAlbumSubscriptionAction {
    Subscribe, UnSubscribe
}
