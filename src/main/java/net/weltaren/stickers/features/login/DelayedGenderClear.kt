/*
 * Waits the given number of milliseconds, then switches to the main thread and clears the text and
 * error of the sign-in screen's gender field.
 */
package net.weltaren.stickers.features.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.clearErrorAndText
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext

class DelayedGenderClear(private val delayInMillis: Long, val signInActivity: SignInActivity) {

    suspend fun clearGenderField() {
        delay(delayInMillis)
        withContext(Dispatchers.Main) {
            // The view is looked up only after the delay has passed, so the edit goes to whatever
            // gender view the activity holds at that moment.
            val editText = signInActivity.findViewById<CustomFontEdittext>(R.id.genderEt)
            editText.clearErrorAndText()
        }
    }
}
