/*
 * Reacts to the end of an Animator on the sticker pack screen: it clears the pack layout's
 * animation and, when the fragment allows animation, plays the tear sound and starts the frame
 * animations drawn as the line and strip backgrounds. In every case it then waits 1200 ms and
 * restarts the rotation passed in on the pack image, through a coroutine launched on the fragment.
 */
package net.weltaren.stickers.features.stickerPacketAnimation

import android.animation.Animator
import android.graphics.drawable.AnimationDrawable
import android.view.animation.Animation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.helper.SoundHelper

class StartAnimationEndListener(private val animRotate: Animation, val fragment: StickerPacketAnimation) :
    Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        // The layout animation is cleared first, even when the fragment does not allow further
        // animation.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.packLayout)?.clearAnimation()
        if (fragment.isAnimationAllowed) {
            var activity: FragmentActivity? = null
            // requireActivity throws when the fragment is not attached; the exception is logged
            // and the sound is then skipped.
            try {
                activity = fragment.requireActivity()
            } catch (e: Exception) {
                LogUtil.debug("Exception", e.toString())
            }
            if (activity != null && fragment.isAdded) {
                SoundHelper().playSound(activity, R.raw.mobile_sticker_pack_tear)
            }
            (fragment.requireView().findViewById<ImageView>(R.id.line)?.background as AnimationDrawable).start()
            (fragment.requireView().findViewById<ImageView>(R.id.strip)?.background as AnimationDrawable).start()
        }
        // After a short pause, restart the rotation on the pack
        fragment.launch {
            // The rotation restart does not check isAnimationAllowed, so it runs after the pause
            // whatever that flag holds.
            delay(1200)
            withContext(Dispatchers.Main) {
                fragment.requireView().findViewById<ImageView>(R.id.pack)?.clearAnimation()
                fragment.requireView().findViewById<ImageView>(R.id.pack)?.startAnimation(animRotate)
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

}
