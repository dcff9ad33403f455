package net.weltaren.stickers.features.login

import android.content.Intent

import net.weltaren.stickers.features.home.userProfile.model.UserDetails
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.sendEmailToUpshot
import net.weltaren.stickers.utilities.upshot.sendNicknameToUpshot

/**
 * Handles a successful social login: records the email, applies language and tutorial settings,
 * then routes to nickname creation or home.
 */
class SocialLoginSuccessHandler(private val outer: SocialLoginObserverConfig) : (UserDetails?, String?) -> Unit{

    override fun invoke(details: UserDetails?, s: String?) {
        val email = details?.email ?: ""
        sendEmailToUpshot(email)
        // The progress dialog is dismissed twice.
        outer.outer.outer.progressDialogHelper.dismissProgressDialog()
        outer.outer.outer.progressDialogHelper.dismissProgressDialog()
        val country = details?.countryId
        // A country id of 0 counts as unset, the same as null.
        val shouldAskForCountry = country == null || country == 0
        val shouldShowTutorial = outer.data.shouldShowTutorial()
        StickersPreferences.saveTutorialStatus(shouldShowTutorial)
        if (details?.language != null) {
            outer.outer.outer.setLocaleSignIn(details.language)
        }
        // With no nickname the user must create one; an avatar image, if present, is passed along
        // so it can be shown there.
        if (details?.nickName.isNullOrEmpty()) {
            val intent = Intent(outer.outer.outer, CreateNickNameActivity::class.java)
            intent.putExtra("shouldAskForCountry", shouldAskForCountry)
            intent.putExtra("hasAvatarImage", false)
            if (!details?.image.isNullOrEmpty()) {
                intent.putExtra("hasAvatarImage", true)
                intent.putExtra("avatar image", details?.image)
            }
            outer.outer.outer.startActivity(intent)

        } else {
            // The nickname is known to be non-empty in this branch, so the assertion holds.
            sendNicknameToUpshot(details?.nickName!!)
            FirebasePreferences.nicknameStatus = true
            FirebasePreferences.nickName = details?.nickName
            // Both branches go home the same way, whatever chooseUserTypeStatus says.
            if (!FirebasePreferences.chooseUserTypeStatus) {
                outer.outer.outer.finishAndGoHome(shouldAskForCountry)
            } else {
                outer.outer.outer.finishAndGoHome(shouldAskForCountry)
            }
        }
    }
}
