/*
 * Stores a true Firebase token status once the token request succeeds; both arguments are ignored.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.utilities.network.FirebasePreferences

internal object FirebaseTokenSuccessHandler : (Unit?, String?) -> Unit {
    override fun invoke(unit: Unit?, token: String?) {
        FirebasePreferences.setFireBaseTokenStatus(true)
    }
}
