/*
 * Shows the tutorial video dialog as soon as the fragment's view is created and again on each
 * debounced tap of the play-again button. Each attempt checks connectivity first and shows a
 * connection-lost alert instead of the dialog when offline.
 */
package net.weltaren.stickers.features.home.more

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragment
import net.weltaren.stickers.features.dialogs.VideoViewDialogFragment
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.features.base.getLifecycleActivity

class TutorialsVideoFragment : BaseFragment() {

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tutorials, container, false)
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        showVideoViewDialog()
        this.view!!.findViewById<CustomFontButton>(R.id.playAgain).setOnClickListener(object : View.OnClickListener {
            // Starts at 0, so the first tap is not debounced, and it belongs to this one listener,
            // so the window covers only this button.
            private var lastClickTime = 0L
            // Ignores clicks that come within 600 ms of the last handled one
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600L) return
                else showVideoViewDialog()
                // The time is recorded only for taps that opened the dialog, since ignored taps
                // return early.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    internal fun showVideoViewDialog() {
        // Without a lifecycle activity nothing is shown, neither the dialog nor the alert.
        getLifecycleActivity()?.let { activity ->
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                val fragment = VideoViewDialogFragment()
                // A null fragment manager skips the dialog without notice, and the dialog is shown
                // with a null tag.
                getLifecycleActivity()?.supportFragmentManager?.let { fragment.show(it, null) }
            } else {
                activity.showAlert(
                        activity.getString(R.string.connect_lost_message),
                        activity.getString(R.string.ok_title),
                        activity.getString(R.string.connection_lost),
                        null,
                        null)
            }
        }
    }
}
