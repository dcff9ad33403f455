package net.weltaren.stickers.utilities.helper.constants

/**Enum class with the flag options to refresh the respective screens of the app
 *
 */
enum class RefreshTags {
    HOME,
    SWAP_IGOT,
    SWAP_IOFFERED,
    MY_ALBUMS,
    MY_SUBSCRIPTIONS,
    STORE,
    MORE,
    PREVIEW,
    STORE_COINS
}
