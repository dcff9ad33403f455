/*
 * Builds the logout success handler. It reports the logout, closes the progress dialog and wipes
 * saved login data. It then resets three Firebase status flags and returns to the login screen.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.network.navigateBackToLogin
import net.weltaren.stickers.utilities.upshot.sendCountryToUpshot

fun logoutSuccessCallback(
    homeActivity: HomeActivity,
    progressDialogHelper: ProgressDialogHelping
): (Unit?, String?) -> Unit = { _, _ ->
    homeActivity.sendUserLogoutDataToUpshot()
    progressDialogHelper.dismissProgressDialog()
    StickersPreferences.clearAllLoginPreferences()
    FirebasePreferences.userCountryStatus = false
    FirebasePreferences.fireBaseTokenStatus = false
    FirebasePreferences.nicknameStatus = false
    navigateBackToLogin(false)
    if (!FirebasePreferences.userCountryName.isNullOrEmpty())
        sendCountryToUpshot(FirebasePreferences.userCountryName!!)
}
