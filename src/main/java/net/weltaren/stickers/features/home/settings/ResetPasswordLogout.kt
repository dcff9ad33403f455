package net.weltaren.stickers.features.home.settings

import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.network.navigateBackToLogin

// Clears the stored session and sends the user back to the login screen.
internal object ResetPasswordLogout : (Boolean) -> Unit {
  /**
   * The success flag is ignored, so every call clears the session. Clearing runs before navigation
   * so the login screen starts with no stored credentials.
   */
  override fun invoke(success: Boolean) {
    StickersPreferences.clearAllLoginPreferences()
    FirebasePreferences.setFireBaseTokenStatus(false)
    navigateBackToLogin(false)
  }
}
