/*
 * Debounces taps on a promo-code entry point of the home screen, then either shows the guest alert
 * or asks the hosting HomeActivity to open the claim screen with the Home source name.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.showGuestUserAlertForPromoCode
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotClaimPromoCodeScreenFrom
import net.weltaren.stickers.features.base.lifecycleActivity

class ClaimPromoCodeAltClickListener(private val debounceTime: Long, private val fragment: HomeFragment) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // elapsedRealtime counts from boot and lastClickTime starts at 0, so the first tap passes;
        // with debounceTime 1000, a tap 400 ms after the last accepted one is dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return

        // Guests are detected by comparing the stored login type string to the GUEST enum name.
        if (StickersPreferences.loginType == LoginType.GUEST.name) {
            showGuestUserAlertForPromoCode(fragment.requireActivity())
        } else {
            (fragment.lifecycleActivity as HomeActivity).openClaimPromoCodeActivity(UpshotClaimPromoCodeScreenFrom.Home.name)
        }

        // Stamped only after the action returns, so the window runs from the end of the last
        // accepted tap.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
