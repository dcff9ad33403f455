/*
 * Central registry of string keys and fixed values used to build and read API requests, plus enums
 * for swap, order, asset, friend, social, orientation and gender categories. Each string is a
 * const val, so it is inlined at every use site. Several constants share the same string, and some
 * names differ from the value they hold, so a name is not a reliable guide to its value. Enums
 * with a key carry their wire string apart from their constant name, while the others have only
 * their names.
 */
package net.weltaren.stickers.utilities.helper.constants

object APIConstants {
    const val AUTHORIZATION = "authorization"
    const val CAPTCHA = "captcha"
    const val CATEGORY = "category"
    const val DURATION = "duration"
    const val FOLDER = "folder"
    const val GENRE = "genre"
    const val ID = "id"
    const val IMAGE = "image"
    const val NAME = "name"
    const val OFFERED_TO = "offered_to"
    const val OS_TYPE = "os_type"
    const val OS_TYPE_VALUE = "Android"
    const val SCHEMA = "schema"
    const val SECTION = "section"
    const val SIGNATURE = "signature"
    const val SIZE = "size"
    const val NONCE = "nonce"

    const val ASSET_CATEGORY_ID = "catId"
    /**
     * Holds the same "genre" string as GENRE, so the two are interchangeable wherever that key is
     * read or written.
     */
    const val GENRE_FILTER_ID = "genre"


    //Params
    const val VT = "v_t"
    /**
     * From here on most keys are short abbreviated strings such as "s", "l" and "p", so the
     * constant name is the only readable label for them.
     */
    const val COUNTRY_FILTER_ID = "c_id"
    const val SEARCH = "s"
    const val PROJECT_NAME = "project_name"
    const val DESC = "desc"
    const val CNT = "cnt"
    const val FE = "fe"
    const val LIMIT = "l"
    const val CURRENT_PAGE = "p"
    const val ALBUM_NAME = "a_nm"
    const val THUMBNAIL = "thumbnail"
    const val TYPE2 = "type"
    const val SVG_IMAGE_PATH = "http://172.24.2.21:5000/v1/file/2fb3038cd9b511e89ff50242ac110003.jpg"
    /**
     * This is the lowercase counterpart of OS_TYPE_VALUE ("Android"); string comparison is
     * case-sensitive, so the two are not interchangeable.
     */
    const val ANDROID = "android"
    const val XL = "XL"
    const val ORDER_BY = "0"
    const val ORDER = "o"
    /**
     * TYPE is "t", while TYPE2 and PACK_TYPE both hold the full "type".
     */
    const val TYPE = "t"
    const val PAGES_COUNT = "pages_Count"
    /**
     * Its value is "need_count", not a string built from the word stickers.
     */
    const val STICKERS_COUNT = "need_count"
    const val A_ID = "a_id"
    const val TITLE = "title"
    const val REGULAR = "REGULAR"
    const val APP_VERSION = "app_version"
    const val STICKERS = "stickers"
    const val MAX_PACKS = "max_packs"
    const val SUBSCIBERS_LIMIT = "subscribers_limit"
    const val STATUS = "status"
    const val PACKS = "packs"
    const val PACK_TYPE = "type"
    const val AMOUNT = "amount"
    const val SOCIAL_TYPE = "social_type"
    const val EMAIL = "email"
    const val ALBUM_ID = "album_id"
    const val TOKEN = "token"
    const val PROJECT_ID = "project_id"
    const val COINS = "coins"
    const val PROMO_CODE = "promo_code"
    const val REWARD_TYPE = "reward_type"
    const val NOTIF_TITLE_PROMO_CODE = "Panini Promocode"
    const val IMAGE_URL = "imageUrl"
    const val NEED = "need"
    const val PACK_SCHEMA = "pack_schema"
    const val SKU = "sku"
    const val IS_PROJECT_ALBUM = "is_project_album"
    const val SHIPPING_CARRIED_CODE = "shipping_carrier_code"
    const val SHIPPING_METHOD_CODE = "shipping_method_code"
    const val PURCHASE_ID = "purchase_id"
    const val COUPON_CODE = "coupon_code"
    const val SHIPPING_ADDRESS = "shipping_address"
    const val BILLING_ADDRESS = "billing_address"
    const val PROMO_CODE_DATA_TYPE = "promo-code-added-by-admin"
    const val ARE_BOTH_ADDRESSES_SAME = "areBothAddressesSame"
    const val ATTRIBUTES = "attributes"
    const val GENDER = "gender"
    const val USERNAME = "username"
    const val FIRST_NAME = "first_name"
    const val LAST_NAME = "last_name"
    const val STICKER = "sticker"
    const val OFFERED = "offered"
    const val SWAP = "swap"
    const val NICKNAME = "nick_name"
    const val COUNTRY_ID = "country_id"
    const val IS_GLUED = "is_glued"
    const val ORIENTATION = "orientation"
    const val GENRE_ID = "genre_id"
    const val SVG_PATH = "http://files.example:8000/f/864c464376/?raw=1"
    const val GENRE_NAME = "genre_name"
    const val RESULT_TYPE = "resultType"
    const val PREVIEW_SCHEMA = "preview_schema"
    const val TEXT = "text"
    const val IS_ELDER = "isElder"
    const val LOGIN_TYPE = "loginType"
    const val LOGIN_TYPE_DEFAULT_VALUE = "byUserName"
    const val APPLICATION = "application"
    const val APPLICATION_DEFAULT_VALUE = "MOBILE"
    const val APPLICATION_JSON = "application/json"
    const val BUNDLE_ID = "bundle_id"
    const val STRIP_COLOR = "strip_color"
    const val OS_VERSION = "os_version"
    const val MOBILE_TUTORIAL = "mobile_tutorial"
    const val APPID = "appid"
    const val APP_ID_DEFAULT_VALUE = "YOUR_APP_ID"
    const val USER_COUNTRY = "mpdc_country"
    const val PASSWORD = "password"
    const val SAVE_IN_ADDR_BOOK = "saveInAddressBook"
    /**
     * The constants from here through NO_GZIP are HTTP header names and header values rather than
     * body or query keys.
     */
    const val X_REQUESTED_WITH = "X-Requested-With"
    const val XML_HTTP_REQUEST = "XMLHttpRequest"
    const val CONTENT_TYPE = "Content-Type"
    const val ACCEPT_LANGUAGE = "Accept-Language"
    const val ACCEPT_ENCODING = "Accept-Encoding"
    const val NO_GZIP = "nogzip"
    const val FROM = "from"
    /**
     * Duplicates APPLICATION and APPLICATION_DEFAULT_VALUE exactly, with the same key
     * "application" and the same default "MOBILE".
     */
    const val APPLICATION_TYPE = "application"
    const val APPLICATION_TYPE_DEFAULT_VALUE = "MOBILE"
    const val DATA = "data"
    const val UNIQUE_ID = "unique_id"


    // Swap types
    enum class SwapType(val key: String) {
        /**
         * Keys are lowercase wire strings distinct from the uppercase constant names, so
         * converting server text must match on key, not name.
         */
        I_GOT("got"), I_OFFERED("offered")
    }

    enum class SwapStatusType(val key: String) {
        CANCELLED("CANCELLED"),
        ACCEPTED("ACCEPTED"),
        REJECTED("REJECTED"),
        /**
         * INACTIVE carries "EXPIRED" and is the only entry whose key differs from its name, so
         * valueOf on that server status would throw instead of finding it.
         */
        INACTIVE("EXPIRED"),
        ACTIVE("ACTIVE")
    }

    /**
     * This and the remaining enums have no key property, so any string form of them comes from the
     * constant name and changes if a constant is renamed.
     */
    enum class OrderType {
        DIGITAL, PHYSICAL
    }

    enum class AssetCategoryType {
        FRAME, FILTER
    }

    enum class FriendType(val key: String) {
        FRIENDS_GROUP("group"),
        FRIEND_REQUEST("request")
    }

    enum class SocialType {
        GOOGLE, FACEBOOK
    }
    enum class Orientation {
        LANDSCAPE, PORTRAIT
    }
    enum class Gender {
        OTHER, MALE, FEMALE
    }
}
