/*
 * Finishes sign-in once the profile loads: it dismisses the progress dialog, sends the email to
 * analytics, applies the profile language, and then either opens nickname creation or goes home.
 * shouldAskForCountry is true when the details are null or countryId is null or 0, so countryId 0
 * gives true and countryId 5 gives false.
 */
package net.weltaren.stickers.features.login

import android.content.Intent
import net.weltaren.stickers.features.home.userProfile.model.UserDetails
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.upshot.sendEmailToUpshot

internal class UserDetailsSuccessHandler(val detailsObserver: UserDetailsObserver) :
        Function2<UserDetails?, String?, Unit> {

    override fun invoke(userDetails: UserDetails?, message: String?) {
        detailsObserver.handler.observer.activity.progressDialogHelper.dismissProgressDialog()
        // A null profile or a null email sends an empty string.
        val email = userDetails?.email ?: ""
        sendEmailToUpshot(email)
        // Without any details the country is asked for as well
        var shouldAskForCountry = userDetails == null
        userDetails?.let {
            if (it.countryId == null || it.countryId == 0) {
                shouldAskForCountry = true
            }
        }
        userDetails?.let {
            if (it.language != null) {
                detailsObserver.handler.observer.activity.setLocaleSignIn(it.language)
            }
        }
        // A null or empty nickname opens CreateNickNameActivity. The extras carry the country flag
        // and, when the image is non-empty, the avatar image, with hasAvatarImage overwritten to
        // true.
        if (userDetails?.nickName.isNullOrEmpty()) {
            val intent = Intent(detailsObserver.handler.observer.activity, CreateNickNameActivity::class.java)
            intent.putExtra("shouldAskForCountry", shouldAskForCountry)
            intent.putExtra("hasAvatarImage", false)
            if (!userDetails?.image.isNullOrEmpty()) {
                intent.putExtra("hasAvatarImage", true)
                intent.putExtra("avatar image", userDetails?.image)
            }
            detailsObserver.handler.observer.activity.startActivity(intent)
        } else {
            // Reaching here means the nickname is non-null and non-empty, so the !! below holds.
            // The nickname is stored and nicknameStatus is set true before going home.
            FirebasePreferences.nicknameStatus = true
            FirebasePreferences.nickName = userDetails?.nickName!!
            if (!FirebasePreferences.chooseUserTypeStatus) {
                detailsObserver.handler.observer.activity.finishAndGoHome(shouldAskForCountry)
            } else {
                detailsObserver.handler.observer.activity.finishAndGoHome(shouldAskForCountry)
            }
        }
    }

}
