/*
 * Gives each notification kind the exact string the server sends in the "type" field, and
 * launchNotificationIntent routes by comparing against keyName. PROMO_CODE's key uses hyphens,
 * unlike the underscore keys, and must still match exactly.
 */
package net.weltaren.stickers.utilities.helper

enum class NotificationType(val keyName: String) {
    // Swap
    SWAP_REQUEST ("swap_request"),
    SWAP_REJECT ("swap_reject"),
    SWAP_ACCEPT ("swap_accept"),

    // Albums
    ALBUM_CREATE ("album_create"),
    ALBUM_PUBLISHED ("album_published"),
    ALBUM_MAX_SUBSCRIBERS ("album_max_subscribers"),
    ALBUM_SUBSCRIBE_EXPIRY("album_subscribe_expiry"),
    ALBUM_EXPIRY ("album_expiry"),
    ALBUM_REJECTED ("album_rejected"),
    ALBUM_REJECTED_FOR_EVER ("album_rejected_for_ever"),
    ALBUM_IN_REVIEW ("album_in_review"),

    // Coins and promo codes
    CLAIM_COINS ("claim_coins"),
    PROMO_CODE("promo-code-added-by-admin");
}
