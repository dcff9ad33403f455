package net.weltaren.stickers.utilities.network

import java.lang.ref.WeakReference
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.login.model.LocalizedCountry
import net.weltaren.stickers.utilities.helper.preferences.SharedPreferenceHelper
import net.weltaren.stickers.utilities.upshot.sendCountryToUpshot

/**
 * Kotlin object that handles the preferences of the user
 */
object FirebasePreferences {

    /**
     * All keys below share the one "firebase_preferences" file. Renaming a key orphans values that
     * are already stored.
     */
    private val sharedPreferenceHelper =
        SharedPreferenceHelper(WeakReference(StickersApplication.mApplication), "firebase_preferences")

    /**
     *  Get Firebase token status
     */
    internal fun getFireBaseTokenStatus(): Boolean {
        // Returns false until a send has been recorded, including on a fresh install.
        return sharedPreferenceHelper.getBooleanPreference("firebase_token_sent", false)
    }

    /**
     * Set the Firebase token status
     */
    internal fun setFireBaseTokenStatus(isSent: Boolean): Boolean {
        return sharedPreferenceHelper.setBooleanPreference(
            "firebase_token_sent",
            isSent
        )
    }

    /**
     * used to check if the user has chosen their type or not
     */
    internal fun getChooseUserTypeStatus(): Boolean {
        return sharedPreferenceHelper.getBooleanPreference("choose_user_type_status", false)
    }

    /**
     * used to set whether the user type is chosen or not
     */
    internal fun setChooseUserTypeStatus(isChosen: Boolean): Boolean {
        return sharedPreferenceHelper.setBooleanPreference("choose_user_type_status", isChosen)
    }

    /**
     * Set the Firebase token
     */
    internal fun setFireBaseToken(token: String): Boolean {
        return sharedPreferenceHelper.setStringPreference("firebase_token", token)
    }

    /**
     *  Get Firebase token
     */
    internal fun getFireBaseToken(): String? {
        // Returns whatever the helper gives for a missing key. Callers must handle null.
        return sharedPreferenceHelper.getStringPreference("firebase_token")
    }

    /**
     * check if the user has set a nickname
     */
    internal fun isNicknameSet(): Boolean {
        return sharedPreferenceHelper.getBooleanPreference("IS_NICK_NAME_SET", false)
    }

    /**
     * set status to nick
     */
    internal fun setNicknameStatus(setTo: Boolean): Boolean {
        return sharedPreferenceHelper.setBooleanPreference("IS_NICK_NAME_SET", setTo)
    }

    /**
     * set user nickname
     */
    internal fun setNickName(nickName: String): Boolean {
        return sharedPreferenceHelper.setStringPreference("USER_NICKNAME", nickName)
    }

    /**
     * get user nickname
     */
    internal fun getNickName(): String {
        return sharedPreferenceHelper.getStringPreference("USER_NICKNAME")
    }

    /**
     * set the status that the country is chosen
     */
    internal fun setUserCountry(country: LocalizedCountry): Boolean {
        // Expects country.id and country.name to be non-null. The set flag is written first,
        // before either value is read.
        sharedPreferenceHelper.setBooleanPreference("IS_USER_COUNTRY_SET", true)
        sharedPreferenceHelper.setIntegerPreference("COUNTRY_ID", country.id!!)
        // The Upshot call is wrapped so a failure there is only printed and does not stop the name
        // from being saved.
        try {
            if (country.name?.isNotEmpty()!!) {
                sendCountryToUpshot(country.name ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The result reflects only the name write, not the flag or id writes.
        return sharedPreferenceHelper.setStringPreference("COUNTRY_NAME", country.name!!)
    }

    /**
     * get the status of the chosen country from user
     */
    internal fun isUserCountrySet(): Boolean {
        return sharedPreferenceHelper.getBooleanPreference("IS_USER_COUNTRY_SET", false)
    }

    /**
     * set user country status, true = it is chosen
     */
    internal fun setUserCountryStatus(newStatus: Boolean): Boolean {
        // Changes only the flag. The stored id and name are left as they were.
        return sharedPreferenceHelper.setBooleanPreference("IS_USER_COUNTRY_SET", newStatus)
    }

    /**
     * get user country ID
     */
    internal fun getUserCountryId(): Int {
        // Returns 0 when no country has been stored.
        return sharedPreferenceHelper.getIntegerPreference("COUNTRY_ID", 0)
    }

    /**
     * get user country name
     */
    internal fun getUserCountryName(): String? {
        return sharedPreferenceHelper.getStringPreference("COUNTRY_NAME")
    }

    /**
     * set app language
     */
    internal fun setLanguage(language: String): Boolean {
        // This key name is read elsewhere as the selected locale, so keep it unchanged.
        return sharedPreferenceHelper.setStringPreference("Locale.Helper.Selected.Language", language)
    }

    /**
     * get app language
     */
    internal fun getLanguage(): String {
        return sharedPreferenceHelper.getStringPreference("Locale.Helper.Selected.Language")
    }

    /**
     * The count is stored as a String, so callers parse it themselves.
     */
    internal fun setActiveSwap(count: String): Boolean {
        return sharedPreferenceHelper.setStringPreference("swap_count", count)
    }

    internal fun getActiveSwap(): String? {
        return sharedPreferenceHelper.getStringPreference("swap_count")
    }

    /**
     * check if the user has missing stickers
     */
    internal fun isMissingStickers(): Boolean {
        return sharedPreferenceHelper.getBooleanPreference("MISSING_STICKERS", false)
    }

    /**
     * set user status that he missed some stickers
     */
    internal fun setMissingStickersStatus(newStatus: Boolean): Boolean {
        return sharedPreferenceHelper.setBooleanPreference("MISSING_STICKERS", newStatus)
    }

    // The property forms in which callers read and set the preferences above.
    internal var language: String
        @JvmName("languageValue") get() = getLanguage()
        @JvmName("languageValue") set(value) { setLanguage(value) }
    internal var nickName: String
        @JvmName("nickNameValue") get() = getNickName()
        @JvmName("nickNameValue") set(value) { setNickName(value) }
    internal var fireBaseTokenStatus: Boolean
        @JvmName("fireBaseTokenStatusValue") get() = getFireBaseTokenStatus()
        @JvmName("fireBaseTokenStatusValue") set(value) { setFireBaseTokenStatus(value) }
    internal var nicknameStatus: Boolean
        get() = isNicknameSet()
        @JvmName("nicknameStatusValue") set(value) { setNicknameStatus(value) }
    internal var userCountryStatus: Boolean
        get() = isUserCountrySet()
        @JvmName("userCountryStatusValue") set(value) { setUserCountryStatus(value) }
    internal val chooseUserTypeStatus: Boolean @JvmName("chooseUserTypeStatusValue") get() = getChooseUserTypeStatus()
    internal val userCountryId: Int @JvmName("userCountryIdValue") get() = getUserCountryId()
    internal val userCountryName: String? @JvmName("userCountryNameValue") get() = getUserCountryName()
}
