/*
 * Handles a debounced click in HomeActivity: on the swap bottom-bar tab it pops the back stack
 * through the swap-details entry and restores the swap toolbar, otherwise it pops the current
 * fragment.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View

import androidx.fragment.app.FragmentManager

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.weltaren.stickers.R

/**
 * Click handler for the congratulations flow in HomeActivity.
 */
class HomeActivityCongratulationsClickListener(
    private val debounceTime: Long,
    private val host: HomeActivity,
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Drops clicks within debounceTime ms of the last handled one: with debounce 1000, last
        // 5000 and now 5600, the gap is 600, so it returns.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        
        if (host.bottomBarTag === HomeActivity.HomeBottomBarTags.SWAP) {
            host.launch(block = {
                delay(500)
            })
            host.supportFragmentManager.popBackStackImmediate(
                host.getString(R.string.swap_details),
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            host.showToolbarOptionsForSwap(host.bottomBarTag.getString())
        } else host.popFragment()
        
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
