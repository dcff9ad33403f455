/*
 * Debounced click handler that opens the group avatar screen through HomeActivity, using the
 * fragment's child fragment manager.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.features.base.getLifecycleActivity

class LoadAvatarClickListener(private val debounceTime: Long,
                              private val fragment: FriendsGroupCreateFragment
) : View.OnClickListener {

    /**
     * Elapsed-realtime millis of the last accepted tap; dropped taps leave it unchanged.
     */
    private var lastClickTime: Long = 0


    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        } else {
            (fragment.getLifecycleActivity() as HomeActivity).loadAvatarFragmentGroup(fragment.childFragmentManager)

        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
