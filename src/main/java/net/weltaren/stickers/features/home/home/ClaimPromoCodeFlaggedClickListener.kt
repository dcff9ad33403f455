/*
 * Filters out repeat promo-code taps inside debounceTime, then shows the guest alert or has
 * HomeActivity open the claim screen from Home, passing true as the extra argument that the
 * unflagged listeners leave out.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.showGuestUserAlertForPromoCode
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotClaimPromoCodeScreenFrom
import net.weltaren.stickers.features.base.lifecycleActivity

class ClaimPromoCodeFlaggedClickListener(private val debounceTime: Long, private val fragment: HomeFragment) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // With debounceTime 500, taps at uptime 10000 and 10300 yield one action; a third at 10600
        // yields another.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return

        // Only the GUEST login type gets the alert; every other stored value takes the navigation
        // branch.
        if (StickersPreferences.loginType == LoginType.GUEST.name) {
            showGuestUserAlertForPromoCode(fragment.requireActivity())
        } else {
            (fragment.lifecycleActivity as HomeActivity).openClaimPromoCodeActivity(UpshotClaimPromoCodeScreenFrom.Home.name, true)
        }

        // Only accepted taps move this mark, so dropped taps never extend the window.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
