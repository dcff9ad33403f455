/*
 * Stores a false Firebase token status when the token request fails; the message and the error are
 * ignored.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.utilities.network.FirebasePreferences

internal object FirebaseTokenFailureHandler : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) {
        FirebasePreferences.setFireBaseTokenStatus(false)
    }
}
