/*
 * A one-method callback; implementers move on to the birthday step when called.
 */
package net.weltaren.stickers.features

/**
 * Told by the country dialog once the user's country is saved, so the screen that showed it can go
 * on to the birthday step.
 */
interface BirthDaySelectionListener {
    fun openBirthDay()
}
