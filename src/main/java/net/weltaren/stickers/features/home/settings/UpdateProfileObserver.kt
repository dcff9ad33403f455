/*
 * Drives the progress dialog and follow-up work of UserProfileFragmentEdit as a profile-update
 * request moves through loading, success and failure. The dialog opens on loading and is dismissed
 * on either outcome. On success the chosen country is stored, a chosen nickname is sent to
 * sendNicknameToUpshot and recorded in FirebasePreferences, any server message is shown, and the
 * chosen language is applied. On failure only the message is shown.
 */
package net.weltaren.stickers.features.home.settings

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.upshot.sendNicknameToUpshot
import net.weltaren.stickers.features.base.lifecycleActivity

internal class UpdateProfileObserver(private val fragment: UserProfileFragmentEdit) :
    (ResourceObserver<Unit>) -> Unit {
    override fun invoke(observer: ResourceObserver<Unit>) {
        observer.apply {
            onLoading {
                fragment.progressDialogHelper.showProgressDialog(fragment.requireContext(), fragment.getString(R.string.please_wait))
            }

            onSuccess { _, message ->
                fragment.progressDialogHelper.dismissProgressDialog()
                // The fragment must have set selectedCountry before success arrives, because the
                // !! throws when it is null.
                FirebasePreferences.setUserCountry(fragment.selectedCountry!!)
                fragment.selectedNickName?.let {
                    sendNicknameToUpshot(it)
                    FirebasePreferences.setNicknameStatus(true)
                    FirebasePreferences.setNickName(it)
                }
                message?.let { fragment.requireActivity().showAlert(it, fragment.getString(R.string.ok_title)) }
                // The language is applied only while the fragment still has an activity and a
                // language was picked; otherwise that step is skipped silently.
                fragment.lifecycleActivity?.let { activity ->
                    fragment.selectedLangauge?.let {
                        LocaleHelper().setLanguage(it, fragment.resources, activity)
                    }
                }
            }

            onFailure { message, _ ->
                fragment.progressDialogHelper.dismissProgressDialog()
                message?.let { fragment.requireActivity().showAlert(it, fragment.getString(R.string.ok_title)) }
            }
        }
    }
}
