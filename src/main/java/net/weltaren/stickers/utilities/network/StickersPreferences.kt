/*
 * Keeps the app's session values and user settings in one shared-preferences store. Each value has
 * a read property and a matching save or set function that returns the helper's Boolean result.
 * Every key string appears in both the getter and the setter, so renaming only one side splits the
 * value in two. All members share the single helper built when the object is first touched, and
 * clearAllLoginPreferences empties that whole store, not just the login entries.
 */
package net.weltaren.stickers.utilities.network

import java.lang.ref.WeakReference

import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.helper.preferences.SharedPreferenceHelper

object StickersPreferences {
    /**
     * This runs on first access to the object, so StickersApplication.mApplication must already be
     * set by then; the helper only receives a WeakReference to it.
     */
    private val sharedPreferenceHelper = SharedPreferenceHelper(WeakReference(StickersApplication.mApplication), "login_preferences")

    /**
     * true is passed as the fallback value for a key that has never been written.
     */
    internal val isSoundEnabled: Boolean
        get() = sharedPreferenceHelper.getBooleanPreference("isSoundEnabled", true)

    internal fun saveSoundStatus(value: Boolean): Boolean {
        return sharedPreferenceHelper.setBooleanPreference("isSoundEnabled", value)
    }

    internal val isPushEnabled: Boolean
        get() = sharedPreferenceHelper.getBooleanPreference("isPushEnabled", true)

    internal fun savePushStatus(value: Boolean): Boolean {
        return sharedPreferenceHelper.setBooleanPreference("isPushEnabled", value)
    }

    /**
     * 0 is the fallback, so a stored id of 0 and no saved id read the same.
     */
    internal val userId: Int
        get() = sharedPreferenceHelper.getIntegerPreference("logged_in_user_id", 0)

    internal fun saveUserId(id: Int): Boolean {
        return sharedPreferenceHelper.setIntegerPreference("logged_in_user_id", id)
    }

    internal val notificationCountPrefernce: Int
        get() = sharedPreferenceHelper.getIntegerPreference("notification_count", 0)

    internal fun setNotificationCount(count: Int): Boolean {
        return sharedPreferenceHelper.setIntegerPreference("notification_count", count)
    }

    internal val authToken: String
        get() = sharedPreferenceHelper.getStringPreference("authorization")

    internal fun saveAuthToken(token: String): Boolean {
        return sharedPreferenceHelper.setStringPreference("authorization", token)
    }

    internal val consumeFailedToken: String?
        get() = sharedPreferenceHelper.getStringPreference("consume_failed_token")

    internal fun saveConsumeFailedToken(token: String): Boolean {
        return sharedPreferenceHelper.setStringPreference("consume_failed_token", token)
    }

    internal val loginType: String?
        get() = sharedPreferenceHelper.getStringPreference("logged_in_user_type")

    internal fun setLoginType(loginType: String): Boolean {
        return sharedPreferenceHelper.setStringPreference("logged_in_user_type", loginType)
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so reads
     * right after this call already see an empty store. Sound, push, tutorial, coin and guest
     * flags are wiped too and read their fallback values again.
     */
    internal fun clearAllLoginPreferences() {
        sharedPreferenceHelper.sharedPrefsInstance.edit().clear().apply()
    }

    internal fun saveUserName(username: String): Boolean {
        return sharedPreferenceHelper.setStringPreference("username", username)
    }

    internal val username: String?
        get() = sharedPreferenceHelper.getStringPreference("username")

    internal fun savePassword(password: String): Boolean {
        return sharedPreferenceHelper.setStringPreference("password", password)
    }

    internal val password: String?
        get() = sharedPreferenceHelper.getStringPreference("password")

    internal val tutorialStatus: Boolean
        get() = sharedPreferenceHelper.getBooleanPreference("show_tutorial", false)

    internal fun saveTutorialStatus(value: Boolean): Boolean {
        return sharedPreferenceHelper.setBooleanPreference("show_tutorial", value)
    }

    internal val coinBalance: Int
        get() = sharedPreferenceHelper.getIntegerPreference("coin_balance", 0)

    internal fun setCoinBalance(count: Int) : Boolean{
        return sharedPreferenceHelper.setIntegerPreference("coin_balance", count)
    }

    internal val guestUserStatus: Boolean
        get() = sharedPreferenceHelper.getBooleanPreference("guest_user_status", false)


    internal fun setGuestUserStatus(status: Boolean): Boolean {
        return sharedPreferenceHelper.setBooleanPreference("guest_user_status", status)

    }

    /**
     * Unlike guestUserStatus, this flag passes true as its fallback, so it reads true until
     * setShowGuestUser(false) is saved.
     */
    internal val showGuestUser: Boolean
        get() = sharedPreferenceHelper.getBooleanPreference("show_guest_user_status", true)

    internal fun setShowGuestUser(status: Boolean): Boolean {
        return sharedPreferenceHelper.setBooleanPreference("show_guest_user_status", status)

    }



    // The function forms in which some callers read the values above.
    @JvmName("loginTypeValue") internal fun getLoginType() = loginType
    @JvmName("authTokenValue") internal fun getAuthToken() = authToken
    @JvmName("notificationCountValue") internal fun getNotificationCountPrefernce() = notificationCountPrefernce
    @JvmName("consumeFailedTokenValue") internal fun getConsumeFailedToken() = consumeFailedToken
    @JvmName("soundEnabledValue") internal fun isSoundEnabled() = isSoundEnabled
}
