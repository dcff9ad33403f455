/*
 * Each constant ties one entry of the "more" options to a display label and a drawable resource
 * id. Every getString override finds its label the same way. It passes the application object and
 * the language read from FirebasePreferences to LocaleHelper.setLocale, then looks up the entry's
 * R.string id in the resources of what that call returns. getIconResource returns a fixed
 * R.drawable id with no lookup. The language is read again on every call, so a label fetched after
 * the stored language changes uses the new language, while icons never vary.
 */
package net.weltaren.stickers.features.home.more

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.network.FirebasePreferences

/**
 * Kotlin's values() and each constant's ordinal follow declaration order, from USER_PROFILE at 0
 * to CRASHLIST at 16. Inserting or moving a constant therefore shifts the ordinal of every
 * constant after it.
 */
enum class MoreOptionType {

    USER_PROFILE {
        override fun getString(): String {
            // If setLocale returns null, or what it returns has null resources, the safe calls
            // yield null and the trailing !! throws NullPointerException. The call fails rather
            // than returning an empty label.
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.user_profile)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_user_profile
        }

    },

    MY_ALBUMS {
        override fun getString(): String {
            // Apart from the R.string id, this body is the same as every other getString override.
            // A change to how labels are localised has to be repeated in all seventeen constants.
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.myalbums_title_text_myalbums)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_my_albums
        }

    },

    MY_SUBSCRIPTIONS {
        override fun getString(): String {
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.mysubscriptions_title_mysubscriptions)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_subscriptions
        }

    },
    SCAN_PROMO_CODE {
        override fun getString(): String {
            // The label and the icon are chosen independently, so a constant can pair any string
            // id with any drawable id. Here the label is scan_promo_code and the icon is
            // ic_scan_qr_more.
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.scan_promo_code)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_scan_qr_more
        }

    },

    CLAIM_PROMO_CODE {
        override fun getString(): String {
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.claim_promo_code)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_promo_more
        }
    },

    REWARDS {
        override fun getString(): String {
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.rewards)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_rewards
        }
    },

    MY_ORDERS {
        override fun getString(): String {
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.my_orders)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_my_orders
        }
    },

    NOTIFICATIONS {
        override fun getString(): String {
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.notifications)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_notifications_more
        }
    },
    SOUNDS {
        override fun getString(): String {
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.sounds)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_sounds
        }
    },

    INVITE_A_FRIEND {
        override fun getString(): String {
            // This makes the same setLocale call as every other label, so asking for several
            // labels in a row repeats the language lookup once per label.
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.invite_a_friend)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_refer_friend
        }
    },
    FAQS {
        override fun getString(): String {
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.faqs)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_faqs
        }
    },
    TERMS_AND_CONDITIONS {
        override fun getString(): String {
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.terms_and_conditions)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_terms_and_conditions
        }
    },
    PRIVACY_POLICY {
        override fun getString(): String {
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.privacy_policy)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_privacy
        }
    },

    CONTACT_SUPPORT {
        override fun getString(): String {
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.contact_support)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_customer_support
        }
    },

    TUTORIALS {
        override fun getString(): String {
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.tutorials)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_tutorial
        }
    },

    LOGOUT {
        override fun getString(): String {
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.logout)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_logout
        }
    },

    CRASHLIST {
        override fun getString(): String {
            // The last constant ends with a semicolon, which Kotlin requires before the abstract
            // member declarations that follow the entry list.
            return LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.getLanguage())?.resources?.getString(R.string.crashlist)!!
        }

        override fun getIconResource(): Int {
            return R.drawable.ic_error
        }
    };

    /**
     * Being abstract, this forces every constant to supply a label body. A new constant that lacks
     * it does not compile.
     */
    abstract fun getString(): String

    /**
     * The returned Int is a drawable resource id, not an image, so a caller has to resolve it
     * against resources before it can be drawn. Like getString, every constant must override it.
     */
    abstract fun getIconResource(): Int
}
