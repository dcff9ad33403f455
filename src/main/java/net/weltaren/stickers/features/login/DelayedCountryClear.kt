/*
 * Waits the given number of milliseconds, then switches to the main thread and clears the text and
 * error of the sign-in screen's country field.
 */
package net.weltaren.stickers.features.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.clearErrorAndText
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext

class DelayedCountryClear(private val delayInMillis: Long, val signInActivity: SignInActivity) {

    suspend fun clearCountryField() {
        delay(delayInMillis)
        // Views may only be touched on the main thread, and the caller's dispatcher is unknown
        // here. The safe call skips the edit when no country view is found.
        withContext(Dispatchers.Main) {
            val editText: CustomFontEdittext? = signInActivity.findViewById(R.id.countryEt)
            editText?.clearErrorAndText()
        }
    }
}
