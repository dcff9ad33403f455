/*
 * Handles taps on a promo-code entry point, dropping any that land within debounceTime of the last
 * accepted one; guests see an alert, while everyone else is routed through HomeActivity to the
 * claim screen tagged as opened from Home.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.showGuestUserAlertForPromoCode
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotClaimPromoCodeScreenFrom
import net.weltaren.stickers.features.base.lifecycleActivity

class ClaimPromoCodeClickListener(private val debounceTime: Long, private val fragment: HomeFragment) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // With debounceTime 800 and the last accepted tap at uptime 5000, a tap at 5600 returns
        // here and one at 5900 goes through.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return

        if (StickersPreferences.loginType == LoginType.GUEST.name) {
            showGuestUserAlertForPromoCode(fragment.requireActivity())
        } else {
            (fragment.lifecycleActivity as HomeActivity).openClaimPromoCodeActivity(UpshotClaimPromoCodeScreenFrom.Home.name)
        }

        // If the branch above throws, this is not reached, and the next tap is not debounced.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
