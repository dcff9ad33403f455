/*
 * Collects the shared keys and values for this package: deep-link codes, bundle keys,
 * reward-response keys, event names and event attribute names. BkPushActionReceiver reads the
 * deep-link key and codes from here and matches them against the incoming push payload. For every
 * constant, any lookup or comparison uses the string value, not the constant's name, and some
 * values differ from their names. All are const values that Kotlin inlines at compile time, so a
 * changed value takes effect only in code compiled against the new value.
 */
package net.weltaren.stickers.utilities.upshot

object UpshotConstants {
    //DeepLink Constants
    const val BUNDLE_KEY_SHOULD_REFRESH = 172
    /**
     * Names the JSON field in the push appData that holds the link; the receiver treats a missing
     * or blank value as no link.
     */
    const val UPSHOT_DEEPLINK_KEY = "deepLink"
    const val UPSHOT_DEEPLINK_TYPE = "t"
    /**
     * Each code is compared as a whole string with the piece between the first and second "=" of
     * the link, so "1" only matches "1" exactly, with no padding or leading zero.
     */
    const val UPSHOT_DEEPLINK_TRENDING_ALBUMS = "1"
    const val UPSHOT_DEEPLINK_MY_SUBSCRIPTIONS = "2"
    const val UPSHOT_DEEPLINK_MY_ALBUMS = "3"
    const val UPSHOT_DEEPLINK_STORE = "4"
    const val UPSHOT_DEEPLINK_SWAP_LIST = "5"
    const val UPSHOT_DEEPLINK_START_SWAP = "6"
    const val UPSHOT_DEEPLINK_PROMOCODE = "7"
    const val UPSHOT_DEEPLINK_USER_PROFILE = "8"
    const val UPSHOT_DEEPLINK_BUY_COINS = "9"
    const val UPSHOT_DEEPLINK_OPEN_PRINT_PREVIEW_POP_UP = "10"
    const val UPSHOT_DEEPLINK_OPEN_CREATE_ALBUM = "11"


    //App ids
    const val UPSHOT_OWNER_ID = "YOUR_UPSHOT_OWNER_ID"
    const val UPSHOT_APPLICATION_ID_PROD = "YOUR_UPSHOT_APPLICATION_ID_PROD"
    const val UPSHOT_APPLICATION_ID_DEMO = "YOUR_UPSHOT_APPLICATION_ID_DEMO"

    //Bundle keys for program details
    const val BUNDLE_PROGRAM_ID = "BUNDLE_PROGRAM_ID"
    /**
     * Each of these bundle keys has a value equal to its own name.
     */
    const val BUNDLE_PROGRAM_BALANCE = "BUNDLE_PROGRAM_BALANCE"
    const val BUNDLE_CLAIM_REWARD_MESSAGE = "BUNDLE_CLAIM_REWARD_MESSAGE"


    //Reward keys
    const val KEY_PROGRAM_ID = "programId"
    /**
     * Reward keys mix naming styles (programId, program_name), so each must be written exactly,
     * separators and case included.
     */
    const val KEY_PROGRAM_NAME = "program_name"
    const val KEY_DISPLAY_NAME = "display_name"
    const val KEY_LOGO_URL = "logo_url"
    const val KEY_REWARD_PROGRAM_DESCRIPTION = "program_description"
    const val KEY_REWARDS_PENALTY = "rewards_penalty"
    const val KEY_REWARDS_EXPIRED = "rewards_expired"
    const val KEY_REWARDS_EARNED = "rewards_earned"
    const val KEY_REWARD_BALANCE = "balance"
    const val KEY_REWARD_RESPONSE_DATA = "status"
    /**
     * This constant holds the same string as KEY_REWARD_RESPONSE_DATA, so either one names the
     * same field.
     */
    const val KEY_REWARD_RESPONSE_STATUS = "status"
    const val KEY_REWARD_STATUS_CODE = "status_code"
    /**
     * This key differs from KEY_REWARD_STATUS_CODE ("status_code"), so the two name different
     * fields.
     */
    const val KEY_REWARD_STATUSCODE = "statusCode"


    //Events
    const val EVENT_SIGNUP = "SignUp"
    /**
     * Event values do not always follow the constant names: EVENT_ALBUM_SHARE is "NewInvite" and
     * EVENT_INITIATE_ALBUM_PRINT is "InitiatePrint".
     */
    const val EVENT_SIGNIN = "SignIn"
    const val EVENT_CLAIM_PROMO_CODE = "ClaimPromoCode"
    const val EVENT_CHOOSE_BACKGROUND = "ChooseBackground"
    const val EVENT_CHOOSE_LAYOUT = "ChooseLayout"
    const val EVENT_CHECKOUT = "CheckOut"
    const val EVENT_CHECKOUT_PRINT_ALBUM = "CheckoutPrintAlbum"
    const val EVENT_ADD_ALBUM_STICKER = "AddAlbumStickers"
    const val EVENT_ALBUM_CREATION_CHOOSE_TEMPLATE = "AlbumCreationChooseTemplate"
    const val EVENT_CREATE_STICKER_PACK = "CreateStickerPack"
    const val EVENT_COINS_PURCHASE = "CoinsPurchase"
    const val EVENT_BUY_IN = "BuyIn"
    const val EVENT_INVITE = "Invite"
    const val EVENT_SAVE_ALBUM = "SaveAlbum"
    const val EVENT_SAVE_ALBUM_DETAILS = "SaveAlbumDetails"
    const val EVENT_SUBSCRIPTION_STATUS = "SubscriptionStatus"
    const val EVENT_ALBUM_SHARE = "NewInvite"
    const val EVENT_MISSINGSTICKERS_PURCHASE = "MissingStickersPurchase"
    const val EVENT_ALBUM_SUBSCRIPTION = "AlbumSubscription"
    const val EVENT_INITIATE_ALBUM_PRINT = "InitiatePrint"
    const val EVENT_DOWNLOAD_PDF = "DownloadPDF"
    const val EVENT_PACK_PURCHASE = "PackPurchase"
    const val EVENT_PRINT_ALBUM = "PrintAlbum"
    /**
     * The value is spelled with a lowercase "a" in "album", so it is a different string from
     * EVENT_PRINT_ALBUM's "PrintAlbum".
     */
    const val EVENT_PRINT_ALBUM_PREVIEW = "PrintalbumPreview"
    const val EVENT_CLAIM_COINS = "ClaimCoins"
    const val EVENT_CLAIM_PACKS = "ClaimPacks"
    const val EVENT_SWAP = "Swap"
    const val EVENT_SWAP_STATUS = "SwapStatus"
    const val EVENT_VIEW_TRENDING_ALBUMS = "ViewTrendingAlbums"
    const val EVENT_CLAIM_QR_PROMO_CODE = "ClaimQRPromoCode"
    const val EVENT_STICKER_YOU_NEED = "StickerYouNeed"
    const val EVENT_STICKER_YOU_OFFER = "StickerYouOffer"
    const val EVENT_START_CREATING_ALBUM = "StartCreatingAlbum"

    //upshot
    const val UPSHOT_CREATE_ALBUM = "CREATE_ALBUM"
    /**
     * These values are uppercase identifiers, unlike the mixed-case event names above.
     */
    const val UPSHOT_SIGNIN = "SIGNIN"


    //Key
    const val UPSHOT_ALBUM_NAME = "AlbumName"
    /**
     * Attribute keys are case-sensitive strings, so a change in case produces a different key.
     */
    const val UPSHOT_ALBUM_ID = "AlbumId"
    const val UPSHOT_TEMPLATE_NAME = "TemplateName"
    const val UPSHOT_TEMPLATE_ID = "TemplateId"
    const val UPSHOT_STICKER_COUNT = "StickerCount"
    const val UPSHOT_PAGE_COUNT = "PageCount"
    const val UPSHOT_PACK_ID = "PackId"
    const val UPSHOT_PACK_NAME = "PackName"
    const val UPSHOT_IS_FREE_PACK = "IsFreePack"
    const val UPSHOT_IS_CREATOR = "isCreator"
    const val UPSHOT_COINS_COUNT = "CoinsCount"
    const val UPSHOT_ACTION = "Action"
    const val UPSHOT_ALBUM_DURATION = "AlbumDuration"
    const val UPSHOT_COINS_SPENT = "CoinsSpent"
    const val UPSHOT_PRICE = "Price"
    const val UPSHOT_COST = "Cost"
    const val UPSHOT_SHIPPING_COST = "ShippingCost"
    const val UPSHOT_TOTAL_COST = "TotalCost"
    const val UPSHOT_COPIES = "Copies"
    const val UPSHOT_STICKERS_PENDING = "StickersPending"
    const val UPSHOT_SWAP_ID = "SwapId"
    const val UPSHOT_PROMO_CODE = "PromoCode"
    const val UPSHOT_SOURCE = "Source"
    const val UPSHOT_AMOUNT = "Amount"
    const val UPSHOT_COIN_BUNDLE = "CoinBundle"
    const val UPSHOT_BASE_COST = "BaseCost"
    const val UPSHOT_MY_ALBUMS_COUNT = "MyAlbumsCount"
    const val UPSHOT_MY_SUBSCRIPTIONS_COUNT = "MySubscriptionsCount"
    const val UPSHOT_COIN_BALANCE_BUY = "CoinBalance"
    const val UPSHOT_OFFERED_STICKERS_COUNT = "OfferedStickersCount"
    const val UPSHOT_RECEIVED_STICKERS_COUNT = "ReceivedStickersCount"
    const val UPSHOT_BACKGROUND_ID = "BackgroundId"
    const val UPSHOT_LAYOUT_ID = "LayoutId"
    const val UPSHOT_LAYOUT_NAME = "LayoutName"
    const val UPSHOT_ALBUM_PERCENTAGE = "AlbumPercentage"
    const val UPSHOT_STICKERS_GLUED = "StickersGlued"
    const val UPSHOT_STICKERS_COUNT = "StickersCount"
    const val UPSHOT_PACKS_COUNT = "PacksCount"
    const val UPSHOT_TYPE = "Type"
    const val UPSHOT_IS_NEW = "isNew"
    const val UPSHOT_STATUS = "Status"
    const val UPSHOT_STICKER_SIZE = "StickerSize"
    const val UPSHOT_STICKERS_PACK_NAME = "StickerPackName"
    const val UPSHOT_PURCHASE_THROUGH = "PurchaseThrough"
    const val UPSHOT_PURCHASE_TYPE = "PurchaseType"
    /**
     * This value differs from UPSHOT_COIN_BALANCE_BUY ("CoinBalance") only by its lowercase "b",
     * so the two are distinct keys.
     */
    const val UPSHOT_COIN_BALANCE = "Coinbalance"
    const val UPSHOT_EMAIL = "Email"
    const val UPSHOT_USER_TYPE = "UserType"
    const val UPSHOT_SENDER_NICKNAME = "SenderNickName"
    const val UPSHOT_RECEIVER_NICKNAME = "ReceiverNickName"
    const val UPSHOT_VIA = "Via"
    const val UPSHOT_NUMBER_OF_PAGES = "NumberOfPages"
    const val UPSHOT_STATE = "State"
    const val UPSHOT_NUMBER_OF_STICKERS = "NumberOfStickers"
    const val UPSHOT_NUMBER_OF_SUBSCRIBERS = "NumberOfSubscribers"
    const val UPSHOT_ALBUM_TYPE = "AlbumType"
    /**
     * This key, like isCreator, isNew and saveAs, starts with a lowercase letter, unlike most
     * other attribute keys.
     */
    const val UPSHOT_IS_ABOVE_16 = "isAbove16"
    const val UPSHOT_TOTAL_STICKERS_IN_ALBUM = "TotalStickersInAlbum"
    const val UPSHOT_CLAIM_TYPE = "ClaimType"
    const val UPSHOT_CLAIM_FROM = "ClaimFrom"
    const val UPSHOT_COUNT = "Count"
    const val UPSHOT_CLAIM_STATUS = "ClaimStatus"
    const val UPSHOT_DOWNLOAD_STATUS = "DownloadStatus"
    const val UPSHOT_SIGN_IN_FROM = "SignInFrom"
    const val UPSHOT_SAVE_AS = "saveAs"

}
