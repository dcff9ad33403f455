/*
 * Decides whether a birth date passes the minimum-age gate by comparing calendar fields, not
 * elapsed milliseconds.
 */
package net.weltaren.stickers.utilities

import android.content.Context
import java.util.Calendar
import java.util.Date

/**
 * Age gate for the birth date entered on the profile screens.
 */
object AgeCalculator {

    private const val MINIMUM_AGE = 16

    /**
     * True when someone born on [birthDate] has had their 16th birthday by today, in the device's
     * time zone. [context] is accepted for the callers and not needed for the calculation.
     */
    @Suppress("UNUSED_PARAMETER")
    fun isAbove16YearsOld(birthDate: Date, context: Context): Boolean {
        val birth = Calendar.getInstance().apply { time = birthDate }
        val today = Calendar.getInstance()
        // Starts from the year difference and subtracts one when this year's birthday is still
        // ahead. For example, 16 years apart with the birthday five days away gives 15, so the
        // result is false. A leap-day birthday counts as reached only from the first of March in
        // non-leap years.
        var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        // One year less until this year's birthday has been reached.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
            (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
        ) {
            age--
        }
        return age >= MINIMUM_AGE
    }
}
