package net.weltaren.stickers.utilities.helper.constants

/**Object holding the constants of the app like the preference keys,types etc
 *
 */
object PreferenceConstants {
    /**
     * language preferences
     */
    const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"
    const val LANGUAGE_PREFERENCES = "language_preferences"
    /** login preferences */
    const val LOGIN_PREFERENCES = "login_preferences"
    /** Preference key of password */
    const val PASSWORD = "password"
    /** Preference key of authorization  */
    const val AUTHORIZATION = "authorization"
    /** Preference key of userId  */
    const val LOGGED_IN_USER_ID = "logged_in_user_id"

    const val USER_NICKNAME = "USER_NICKNAME"

    const val LOGGED_IN_USER_TYPE = "logged_in_user_type"
    /**
     * Preference key of username
     */
    const val USERNAME = "username"

    /** Preference key of swapcount */
    const val SWAP_COUNT = "swap_count"
    const val COUNTRY_NAME = "COUNTRY_NAME"
    const val COUNTRY_ID="COUNTRY_ID"

    const val IS_USER_COUNTRY_SET="IS_USER_COUNTRY_SET"
    const val IS_NICK_NAME_SET="IS_NICK_NAME_SET"

    const val NOTIFICATION_COUNT = "notification_count"
    const val COIN_BALANCE = "coin_balance"
    /**
     * This is a file name of its own, so guest state is kept separately from the login
     * preferences.
     */
    const val GUEST_USER_PREFERENCES= "guest_user_preferences"
    const val SHOW_GUEST_USER_STATUS = "show_guest_user_status"
    const val GUEST_USER_STATUS = "guest_user_status"
    const val CHOOSE_USER_TYPE_STATUS = "choose_user_type_status"

    const val IS_SOUND_ENABLED = "isSoundEnabled"
    const val IS_PUSH_ENABLED = "isPushEnabled"

    /** Preference key of firebase device token  */
    const val FIREBASE_TOKEN = "firebase_token"

    /**
     * firebase preference
     */
    const val FIREBASE_PREFERENCES = "firebase_preferences"
    /** to know weather the tutorial has been viewed or not */
    const val SHOW_TUTORIAL = "show_tutorial"
    /** Preference key of whether the firebase token has been sent  */
    const val FIREBASE_TOKEN_SENT = "firebase_token_sent"

    /** to hold the sticker collection which tracks  list of sticker -the ones which need to be offered (true value)
     *
     * and the ones to collect(false value)*/
    const val MISSING_STICKERS = "MISSING_STICKERS"
    /** holds the progress of sticker preferences*/
    const val PROGRESS_PREFERENCES = "progress_preferences"

    /**Count  preference for the creating album in progress or running processes **/
    const val CURRENT_PROGRESS_VALUE = "CurrentProgressValue"

    /**Preference for save failed puchase order number when using  consume method*/
    const val CONSUME_FAILED_TOKEN="consume_failed_token"
}
