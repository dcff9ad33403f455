/*
 * Gathers the app's shared literal values in one singleton. These are string keys that screens
 * pass to each other through Android Bundles and Intents, codes that pair an activity request with
 * its returned result, puzzle layout labels, and zoom, paging and day-length numbers. Each const
 * val is inlined by the compiler wherever it is read, so changing one requires recompiling every
 * user. Only the few members declared with plain val are read from the object at run time. A key
 * only matches when the writer and the reader of a Bundle use the same constant.
 */
package net.weltaren.stickers.utilities.helper.constants

/**
 * As a Kotlin object it has a single instance, created on first access. Const members are
 * compile-time constants and never need that instance.
 */
object AppConstants {
    /**
     * FRIENDS_GROUP, FREE_COIN and FREE_PACK are plain Int values (5, 3 and 4), distinct from one
     * another.
     */
    const val FRIENDS_GROUP = 5
    /**
     * Bundle and Intent extras are looked up by exact, case-sensitive string equality. A key
     * written under one constant cannot be read back through a different one, even one with a
     * similar name.
     */
    const val BUNDLE_SHOW_FRIENDS_GROUP = "show_friends_group"
    const val BUNDLE_HAS_AVATAR_IMAGE_URL = "hasAvatarImage"
    /**
     * Any string is a legal Bundle key, so the space inside this value needs no escaping.
     */
    const val BUNDLE_AVATAR_IMAGE = "avatar image"
    const val BUNDLE_HAS_AVATAR_FRIEND_GROUP = "hasAvatarFriendGroup"
    const val BUNDLE_HAS_AVATAR_FRIEND_GROUP_NAME= "hasAvatarFriendGroupName"
    const val BUNDLE_HAS_AVATAR_FRIEND_GROUP_BUNDLE= "hasAvatarFriendGroupBundle"
    const val BUNDLE_HAS_AVATAR_FRIEND_GROUP_RECEIVERS= "hasAvatarFriendGroupReceivers"
    const val FREE_COIN = 3
    const val FREE_PACK = 4
    const val BUNDLE_TOKEN_EXPIRY = "token_expiry"
    const val BUNDLE_SHOW_TRENDING_ALBUMS = "bundleshowtrendingalbums"
    const val BUNDLE_FIRST_NAME = "firstname"
    const val BUNDLE_LAST_NAME = "lastname"
    const val BUNDLE_STREET = "street"
    const val BUNDLE_TELEPHONE = "telephone"
    const val BUNDLE_POST_CODE = "postcode"
    const val BUNDLE_CITY = "city"
    const val BUNDLE_COUNTRY_ID = "country_id"
    const val BUNDLE_REGION = "region"
    const val BUNDLE_IS_FROM_SAVED_ADDRESS = "isFromSavedAddressActivity"
    const val BUNDLE_IS_SAVED_ADDR = "isSavedAddr"
    const val BUNDLE_EMAIL_ID = "email"
    const val BUNDLE_SHIPPING_EMAIL_ID = "shippingEmailId"
    const val BUNDLE_URL = "url"
    const val BUNDLE_SWAP = "swap"
    const val BUNDLE_TEMPLATE_ID = "template_id"
    const val BUNDLE_TEMPLATE_NAME = "template_name"
    const val BUNDLE_TEXT = "text"
    const val BUNDLE_STICKER = "sticker"
    const val BUNDLE_ELEMENT_ID = "element_id"
    const val BUNDLE_STICKER_ID = "sticker_id"
    const val BUNDLE_ALERT_TITLE = "alert_title"
    const val BUNDLE_ALERT_ITEMS = "alert_items"
    const val BUNDLE_IS_PROJECT_ALBUM = "isProjectAlbum"
    const val BUNDLE_LAYOUT_ITEM = "layout_item"
    const val BUNDLE_IS_ALBUM_UNPUBLISHED = "isAlbumPublished"

    //bundle constants-key
    const val BUNDLE_REFRESH_TAG = "HomeBottomBarTags"
    const val BUNDLE_ALBUM = "Album"
    const val BUNDLE_ALBUM_CREATE = "album_create"
    const val BUNDLE_ALBUM_CREATED = "album_created"
    const val BUNDLE_ALBUM_IMAGE = "album_image"
    const val BUNDLE_STICKER_PACKET = "sticker_packet"
    const val BUNDLE_STICKER_SIZE = "sticker_size"
    const val BUNDLE_ALBUM_ID = "album_id"
    const val BUNDLE_ALBUM_NAME = "album_name"
    const val BUNDLE_STICKERS_IN_PACK = "stickers_in_pack"
    const val BUNDLE_ALBUM_DESCRIPTION = "album_description"
    const val BUNDLE_ALBUM_PRINT_DESC = "album_print_desc"
    const val BUNDLE_ALBUM_STATUS = "album_status"
    const val BUNDLE_ALBUM_REJECTED_FOR_EVER = "album_rejected_for_ever"
    const val BUNDLE_REJECTED_ALBUM_ID = "rejected_album_id"
    const val BUNDLE_PAGES = "pages"
    const val BUNDLE_PAGE_SELECTION_MODE = "pageSelectionMode"
    const val BUNDLE_SVG = "svg"
    const val BUNDLE_SVG_ELEMENT = "svgElement"
    const val BUNDLE_FRAME = "frame"
    const val BUNDLE_IS_ADD_STICKER_PACKET = "add_sticker_packet"
    const val BUNDLE_APPLY_MODE = "apply_mode"
    const val BUNDLE_STICKER_PACKET_REVIEWS = "sticker_packet_reviews"
    const val BUNDLE_ALBUM__DETAILS_REVIEWS = "album_details_reviews"
    const val ALBUM_DETAILS = "album_details"
    const val BUNDLE_STICKER_PACKET_NAVIGATION = "sticker_packet_navigation"
    const val BUNDLE_STATUS = "status"
    const val BUNDLE_TUTORIAL_BUTTON_TITLE = "tutorial_button_title"
    const val BUNDLE_IS_IMAGE_EDIT_OPTION_AVAILABLE = "image_edit_option"
    const val BUNDLE_RESULT_TYPE = "resultType"
    const val BUNDLE_ALBUM_PAGES_COUNT = "album_pages_count"
    const val BUNDLE_STICKER_EDIT = "edit_sticker"
    const val BUNDLE_IMAGE_URI = "imageUri"
    const val BUNDLE_SWAP_REQUEST_RECIEVED = "swap_req_recieved"
    const val BUNDLE_SWAP_REQUEST_ACCEPTED = "swap_req_accepted"

    /**
     * Holds the same string as Intent.ACTION_MAIN, so a filter built on it matches that standard
     * action name.
     */
    const val REFRESH_INTENT_ACTION = "android.intent.action.MAIN"
    const val REFRESH_FILTERS = "REFRESH_FILTERS"

    //bundle values
    const val BUNDLE_VAL_ALBUM_PREVIEW = "BUNDLE_VAL_ALBUM_PREVIEW"
    /**
     * These BUNDLE_VAL_ constants are values to be stored under a key, not keys themselves. Each
     * equals its own name, so no two of them collide.
     */
    const val BUNDLE_VAL_ADD_ADDRESS = "BUNDLE_VAL_ADD_ADDRESS"
    const val BUNDLE_VAL_BILLING_ADDRESS = "BUNDLE_VAL_BILLING_ADDRESS"
    const val BUNDLE_VAL_SAVED_ADDRESS = "BUNDLE_VAL_SAVED_ADDRESS"

    const val BUNDLE_TITLE = "title"
    const val BUNDLE_MESSAGE = "message"
    const val BUNDLE_IS_SINGLE_BUTTON = "isSingleButton"
    const val BUNDLE_SHOULD_OPEN_DIALOG = "BUNDLE_SHOULD_OPEN_DIALOG"
    const val BUNDLE_PUSH_MESSAGE = "push_message"

    //Intent Action
    const val OPEN_PRINT_PREVIEW = "OPEN_PRINT_PREVIEW"


    const val REQUEST_TYPE = "type"
    const val REQUEST_SENT = "sent"
    const val REQUEST_RECEIVE = "receive"

    const val CURRENCY_SYMBOL = "currency_symbol"



    const val BUNDLE_SELECTED_OPTION = "selected_option"
    const val BUNDLE_STICKER_PACK = "stickerPack"
    const val BUNDLE_SHOULD_ASK_FOR_COUNTRY = "shouldAskForCountry"
    const val BUNDLE_NO_OF_PAGES_IN_TOTAL = "noOfPagesInTotal"
    const val BUNDLE_NO_OF_STICKERS_IN_PACK = "noOfStickersInPack"
    const val BUNDLE_SYSTEM_TIME = "system_time"
    const val BUNDLE_PURCHASE_INFO = "purchaseInfo"

    /**
     * The labels are compared as exact strings. An uppercase X sits between the two digits, so
     * "1x2" would not match PUZZLE_ONE_BY_TWO.
     */
    const val PUZZLE_ONE_BY_TWO = "1X2"
    const val PUZZLE_TWO_BY_ONE = "2X1"
    const val PUZZLE_TWO_BY_TWO = "2X2"
    const val PUZZLE_ONE_BY_ONE = "1X1"
    const val PUZZLE_TWO_BY_THREE = "2X3"
    const val PUZZLE_ONE_BY_THREE = "1X3"

    /**
     * Android returns these numbers unchanged to the caller's result callback, which compares them
     * with == to decide which flow finished. FragmentActivity only accepts request codes that fit
     * in the lower 16 bits (0 to 65535), and every code in this object is far below that.
     */
    const val REQUEST_CODE_ASK_MEDIA_PERMISSION = 100
    const val REQUEST_CODE_ASK_CAMERA_PERMISSION = 101
    const val REQUEST_CODE_GALLERY = 102
    const val REQUEST_CODE_TAKE_PICTURE = 103
    const val RESULT_CODE_ADD_IMAGE = 104
    const val REQUEST_CODE_CHOOSE_PAGE_LAYOUT = 105
    const val REQUEST_CODE_CHOOSE_PAGE_TEMPLATE = 107
    const val RESULT_CODE_ADD_STICKER_IMAGE = 106

    const val RESULT_CODE_UPDATE_AVATAR_IMAGE = 108
    const val RESULT_CODE_MY_ALBUM = 109
    const val RESULT_CODE_MY_SUBSCRIPTIONS = 110
    const val RESULT_CODE_TRENDING_ALBUM = 111
    const val REQUEST_CODE_SHOULD_I_REFRESH = 112
    const val REQUEST_CODE_SIGN_IN = 113

    const val REQUEST_CODE_STICKER_PACK_PREVIEW = 114
    const val REQUEST_CODE_UPDATE_PREVIEW = 115
    const val REQUEST_CODE_CREATE_ALBUM = 116
    const val REQUEST_CODE_BUY_COINS = 117

    const val REQUEST_CODE_GUEST_USER_SIGN_UP = 117
    const val BUNDLE_GUEST_USER_SIGN_UP = "guest_user_sign_up"

    /**
     * 991 stays clear of the 100 to 117 range above, so a callback switching on both groups sees
     * no overlap between them.
     */
    const val REQUEST_CODE_EDIT_ACTION = 991
    const val BUNDLE_KEY_EDIT_ACTION = "BUNDLE_EDIT_ACTION"

    /**
     * A scale factor of 1f leaves a view at its unscaled size. Zoom logic can reset to this value
     * to undo any scaling.
     */
    const val ORIGINAL_ZOOM_SCALE = 1f
    const val PAGE_ITEM_LIMIT = 10
    /**
     * Declared as a Long literal, so it can be passed where a Long is expected without conversion.
     */
    const val ZOOM_BACK_DURATION = 5000L

    const val TUTORIALS = "tutorials"

    const val BUNDLE_SWAP_ID = "swap_id"
    const val BUNDLE_SWAP_USER_NAME = "swap_"

    /**
     * permitted pages
     */
    const val BUNDLE_ALLOWED_PAGES = "allowed_pages"
    const val BUNDLE_DURATION = "duration"
    const val BUNDLE_ADDRESS = "address"
    const val BUNDLE_SAVED_ADDRESSES = "savedAddresses"
    const val BUNDLE_SHIPPING_METHODS = "shippingMethods"
    const val BUNDLE_STICKER_SELECTION_TYPE = "sticker_selection_type"
    /**
     * 342, 343 and 345 differ from each other and from every other request code in this object.
     */
    const val REQUEST_CODE_BACK_TO_ADD_ADDRESS_ACTIVITY = 342
    const val REQUEST_CODE_BACK_TO_BILLING_ADDRESS_ACTIVITY = 343
    const val REQUEST_CODE_BACK_TO_SAVED_ADDRESS_ACTIVITY = 345
    const val BUNDLE_SELECTED_SHIPPING_METHOD = "selectedShippingMethod"
    const val BUNDLE_SELECTED_SAVED_ADDRESS = "selectedSavedAddress"
    const val BUNDLE_PAYMENT_MESSAGE = "paymentMessage"

    const val BUNDLE_PDF_AVAILABILITY_MESSAGE = "BUNDLE_PDF_AVAILABILITY_MESSAGE"
    const val BUNDLE_PAYMENT_URL = "paymentURL"
    const val BUNDLE_IS_PAYMENT_SUCCESSFUL = "isPaymentSuccessful"

    const val BUNDLE_PURCHASE_ID = "purchaseID"
    /**
     * Unlike its neighbours this member is not const. It is a property read from the object at run
     * time, and Java callers reach it through AppConstants.INSTANCE and a getter instead of a
     * static field.
     */
    val BUNDLE_ALBUM_NEW_PAGE_TO_NAVIGATE = "BUNDLE_ALBUM_NEW_PAGE_TO_NAVIGATE"
    val BUNDLE_PROMO_CODE_REWARDS = "promoCodeRewards"
    const val BUNDLE_NO_OF_COPIES = "no_of_copies"
    const val BUNDLE_NO_OF_COPIES_VALUE = "no_of_copies_value"
    val BUNDLE_ALBUM_INDEX = "BUNDLE_ALBUM_INDEX"
    const val BUNDLE_SELECTED_PAGES = "selected_pages"
    const val BUNDLE_PACKET_COUNT = "packetCount"
    const val BUNDLE_SUB_LIMIT = "sub_limit"
    const val BUNDLE_SWAP_DETAILS = "swap_details"
    const val BUNDLE_COLLECTOR = "collector"
    const val BUNDLE_PREVIEW_TYPE = "album_preview_type"
    const val BUNDLE_SHOW_CREATE_ALBUM = "show"
    const val BUNDLE_SUBSCRIPTION_LIST_TYPE = "subscription_list_type"
    const val BUNDLE_ALBUM_PRICING_LIST = "albumPricingList"
    const val PROMO_CODE_LABEL = "promoCodeLabel"
    const val BUNDLE_IS_PROMO_CODE_COPIED = "isPromoCodeCopied"
    val BUNDLE_CLAIM_PROMO_CODE_ENTRY = "BUNDLE_CLAIM_PROMO_CODE_ENTRY"
    val BUNDLE_CLAIM_PROMO_CODE_ENTRY_SCAN = "BUNDLE_CLAIM_PROMO_CODE_ENTRY_SCAN"
    const val BUNDLE_REVIEW_ITEM = "reviewItem"
    /**
     * 509 is an Int request code, separate from the ranges above.
     */
    const val REQUEST_CODE_PROMO_CODE_CLAIM=509
    const val BUNDLE_CONTINUE = "continue"
    const val BUNDLE_CONTINUE_LIST_TYPE = "continue_list_type"
    const val PROMO_CODE_ON_RESULT_NAVIGATION_OPTION = "PROMO_CODE_ON_RESULT_NAVIGATION_OPTION"
   const val SUBSCRIPTION_WITH_PACKETS_POPUP = "SUBSCRIPTION_WITH_PACKETS_POPUP"
    const val SWAP = "swap"
    /**
     * Also a plain val rather than const. It is therefore not usable where Kotlin requires a
     * compile-time constant, such as an annotation argument.
     */
    val REQUEST_NICK_NAME_AND_AVATAR_SELECTION = 837
    const val SELCETED_COUNTRY = "selected_country"
    const val SELCETED_COUNTRY_POS = "selected_country_pos"
    const val SELCETED_GENRE = "selected_genre"
    const val SELCETED_GENRE_POS = "selected_genre_pos"
    const val BUNDLE_GENRE_ID = "gener_id"
    const val BUNDLE_COUNTRY_LIST = "countryList"
    const val BUNDLE_I_OFFER_STICKER_LIST = "i_offer_sticker_list"
    const val BUNDLE_I_NEED_STICKER_LIST = "i_need_sticker_list"
    const val BUNDLE_I_NEED_STICKER_USER_LIST = "i_need_sticker_user_list"
    const val BUNDLE_SHOW_SWAP_LIST = "showSwapList"
    const val BUNDLE_INCREASE_ALBUM_DURATION="bundle_increase_album_duration"
    const val BUNDLE_REGION_ID ="region_id"
    const val BUNDLE_REGION_CODE="region_code"
    /**
     * Evaluated at compile time as 1000 × 60 × 60 × 24 = 86,400,000, which fits in an Int.
     * Multiplying it by a day count in Int arithmetic stays in range only up to 24 days
     * (2,073,600,000). At 25 days the product passes Int.MAX_VALUE and wraps to a negative number,
     * so convert to Long before multiplying longer spans.
     */
    const val MILLI_SECONDS_IN_DAY=1000*60*60*24

    const val BUNDLE_SHARE_PROMO = "share_promo"

    const val BUNDLE_CLAIM_COINS = "claim_coins"
    const val BUNDLE_CLAIM_PROMO = "promo"

    const val STORE = "store"
    const val BUNDLE_SHOW_MY_SUBSCRIPTIONS = "showMySubscriptions"
    const val BUNDLE_SHOW_BUY_COINS = "showBuyCoins"
    const val BUNDLE_SHOW_USER_PROFILE = "showUserProfile"
    const val BUNDLE_IS_FROM_MORE = "isFromMore"
    const val BUNDLE_IS_FROM_ALBUMLIST = "isFromAlbumList"

    const val BUNDLE_ALBUM_PAGE = "album_page"


    /**
     * The three values are consecutive Ints starting at 0. A when over them can tell all three
     * apart.
     */
    const val START_COLLECTING = 0
    const val DETAIL_PAGE = 1
    const val START_CREATING = 2


    const val BUNDLE_PACK_META_ID="PACK_META_ID"

    /**
     * Like the other keys, these may contain spaces ("is subscribed") and need only agree between
     * writer and reader.
     */
    const val BUNDLE_GROUP_DETAILS="groupDetails"
    const val BUNDLE_GROUP_DETAILS_CURRENT_USER="groupDetailsCurrentUser"
    const val BUNDLE_IS_SUBSCRIBED="is subscribed"
    const val BUNDLE_ADDMORE_SUBSCRIBERS="bundle_addmore_subscribers"
    const val BUNDLE_HIDDEN_FIELDS="hiddenFields"

}
