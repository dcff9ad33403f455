/*
 * Debounces a promo-code tap and then branches on login type, like the unflagged listeners, except
 * that signed-in users reach openClaimPromoCodeActivity with true as an extra second argument.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.showGuestUserAlertForPromoCode
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotClaimPromoCodeScreenFrom
import net.weltaren.stickers.features.base.lifecycleActivity

class ClaimPromoCodeFlaggedAltClickListener(private val debounceTime: Long, private val fragment: HomeFragment) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // lastClickTime is 0 until the first accepted tap, so that tap passes as soon as uptime
        // exceeds debounceTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return

        // The login type is stored as a string and matched against the GUEST enum's name.
        if (StickersPreferences.loginType == LoginType.GUEST.name) {
            showGuestUserAlertForPromoCode(fragment.requireActivity())
        } else {
            (fragment.lifecycleActivity as HomeActivity).openClaimPromoCodeActivity(UpshotClaimPromoCodeScreenFrom.Home.name, true)
        }

        // The timestamp is taken after navigation, measuring the window from when handling ended.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
