/*
 * Fills the edit profile screen from loaded user details. It binds the data, stores the country id
 * before requesting countries, sets the gender spinner and the birth date fields, then shows or
 * locks controls by login type and social account. For non-guests it also passes the created and
 * subscribed album counts to sendUserDetailsToUpshot.
 */
package net.weltaren.stickers.features.home.settings

import android.os.Bundle
import android.widget.FrameLayout
import java.util.Locale
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.userProfile.model.UserDetails
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.customviews.MySpinner
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.sendUserDetailsToUpshot

internal class UserDetailsSuccessHandler(
    private val handler: UserDetailsResultHandler
) : (UserDetails?, String?) -> Unit {
    override fun invoke(data: UserDetails?, message: String?) {
        with(handler.edit) {
            progressDialogHelper.dismissProgressDialog()
            userProfileEditBinding.user = data
            // Must come before getCountries so CountriesSuccessHandler can find the user's country
            // when the list arrives; the !! throws if data or its countryId is null.
            userCountryId = data?.countryId!!
            getCountries()
            val gender = data.gender
            if (gender != null && gender.isNotEmpty()) {
                // Spinner rows: 1 for male, 2 for female in any letter case, 0 otherwise; a null
                // or empty gender leaves the selection untouched.
                when {
                    gender.lowercase(Locale.getDefault()) == "male" -> requireView().findViewById<MySpinner>(
                        R.id.dGenderSpinner
                    ).setSelection(1)
                    gender.lowercase(Locale.getDefault()) == "female" -> requireView().findViewById<MySpinner>(
                        R.id.dGenderSpinner
                    ).setSelection(2)
                    else -> requireView().findViewById<MySpinner>(R.id.dGenderSpinner).setSelection(
                        0
                    )
                }
            }
            data.dob?.let { dob: String ->
                if (dob.isNotEmpty()) {
                    // Expects yyyy-MM-dd: "1990-07-15" gives year 1990, month 7, day 15; a shorter
                    // or non-numeric string throws.
                    selectedYear = dob.substring(0, 4).toInt()
                    selectedMonth = dob.substring(5, 7).toInt()

                    selectedDay = dob.substring(8, 10).toInt()
                    val list: Array<String> = resources.getStringArray(R.array.months_array)
                    // Months are 1-based, so month 7 reads index 6 of months_array.
                    val month: String? = list[selectedMonth - 1]
                    month?.let {
                        selectedMonthName = it
                    }

                    userProfileEditBinding.selMonth = selectedMonthName
                }
            }

            // The reset-password link shows only for non-guest accounts not signed in through
            // Facebook or Google; all others have it hidden and cannot focus the name and email
            // fields.
            if (StickersPreferences.loginType != LoginType.GUEST.name &&
                (data?.socialType != APIConstants.SocialType.FACEBOOK.name)
                && (data?.socialType != APIConstants.SocialType.GOOGLE.name )
            ) {

                visibleView(requireView().findViewById<CustomFontTextview>(R.id.resetPasswordView))
            }else{
                goneView(requireView().findViewById<CustomFontTextview>(R.id.resetPasswordView))
                requireView().findViewById<CustomFontEdittext>(R.id.firstNamEt).isFocusable = false
                requireView().findViewById<CustomFontEdittext>(R.id.lastNamEt).isFocusable = false
                requireView().findViewById<CustomFontEdittext>(R.id.emailEt).isFocusable = false
            }

            if (StickersPreferences.loginType == LoginType.GUEST.name) {
                goneView(requireView().findViewById<FrameLayout>(R.id.uCountryDropdownLayout))
            }


            if (StickersPreferences.loginType != LoginType.GUEST.name) {
                val bundle = Bundle()
                // The !! on either count throws if it is null, before anything is sent.
                bundle.putInt(
                    "MyAlbumsCount",
                    data?.createdAlbum!!
                )
                bundle.putInt(
                    "MySubscriptionsCount",
                    data.subscribedAlbum!!
                )
                sendUserDetailsToUpshot(bundle)
            }

        }


    }
}
