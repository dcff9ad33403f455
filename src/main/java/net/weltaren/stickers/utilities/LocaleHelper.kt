/*
 * Stores the chosen app language in shared preferences and applies it in two ways. setLanguage
 * changes an existing activity's Resources in place and may recreate it. The companion's onAttach
 * and setLocale instead return a new configuration context for attachBaseContext. Both paths write
 * through persist, so the next onAttach reads the same code. Language names are turned into codes
 * by scanning the device's available locales.
 */
package net.weltaren.stickers.utilities

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * Keeps the app language in the "firebase_preferences" file under the key FirebasePreferences also
 * reads, and builds contexts and resources in that language. Languages are stored as codes such as
 * "en"; the profile screens show and pick them by name.
 */
class LocaleHelper {

    /**
     * Applies a language picked by name: stores its code, switches [resources] to it and, when
     * [recreate] is true, recreates [activity] so its views show the new language.
     */
    fun setLanguage(language: String, resources: Resources, activity: Activity, recreate: Boolean = true) {
        // A name that matches no language is stored as typed, and Locale(code) then receives that
        // text.
        val code = getLanguageCode(language)
        persist(activity, code)
        val locale = Locale(code)
        // Changes the process-wide default Locale, which also affects formatting outside this
        // activity.
        Locale.setDefault(locale)
        // Works on a copy, so the current configuration is changed only through
        // updateConfiguration.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        // Deprecated, but it changes the Resources object the activity already holds.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        if (recreate) activity.recreate()
    }

    /**
     * The English name of the language with this code, e.g. "German" for "de".
     */
    fun getLanguageBase(code: String): String = Locale(code).getDisplayLanguage(Locale.ENGLISH)

    companion object {
        private const val PREFERENCES_NAME = "firebase_preferences"
        private const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"

        /**
         * For attachBaseContext: a context in the stored language, or in [defaultLanguage] when
         * none is stored yet.
         */
        fun onAttach(context: Context, defaultLanguage: String): Context {
            // An empty stored value counts as none, so defaultLanguage is used in that case too.
            val stored = preferences(context).getString(SELECTED_LANGUAGE, null)
            return setLocale(context, if (stored.isNullOrEmpty()) defaultLanguage else stored)
        }

        /**
         * Stores [language] and returns a context whose resources use it. A null or empty
         * language keeps the stored one and falls back to the device language.
         */
        fun setLocale(context: Context, language: String?): Context {
            // Example: with a null language, nothing stored and a German device, the code is "de"
            // from Locale.getDefault(). Nothing is written in this branch.
            val code = if (language.isNullOrEmpty()) {
                preferences(context).getString(SELECTED_LANGUAGE, null)
                    .takeUnless { it.isNullOrEmpty() } ?: Locale.getDefault().language
            } else {
                persist(context, language)
                language
            }
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(Locale(code))
            // Returns a new context; the resources of the context passed in keep their
            // configuration.
            return context.createConfigurationContext(configuration)
        }

        /**
         * The code of a language given by name, in English or in the language itself (e.g.
         * "German" or "Deutsch" give "de"). A name that matches no language is returned as it is.
         */
        fun getLanguageCode(language: String): String =
            Locale.getAvailableLocales().firstOrNull {
                // Compared ignoring case, and the first match in getAvailableLocales order wins.
                // Locales such as en_US and en_GB share a display name but yield the same language
                // code.
                language.equals(it.getDisplayLanguage(Locale.ENGLISH), true) ||
                    language.equals(it.getDisplayLanguage(it), true)
            }?.language ?: language

        private fun persist(context: Context, language: String) {
            // apply writes to disk asynchronously, but the next read through preferences sees the
            // new value at once.
            preferences(context).edit().putString(SELECTED_LANGUAGE, language).apply()
        }

        private fun preferences(context: Context) =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }
}
