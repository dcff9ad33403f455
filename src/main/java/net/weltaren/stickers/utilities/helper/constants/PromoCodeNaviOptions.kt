package net.weltaren.stickers.utilities.helper.constants

/**
 * enum type for on result navigation of promo code page
 * */
enum class PromoCodeNaviOptions {
    ALBUM_PREVIEW,
    STORE
}
