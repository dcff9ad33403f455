package net.weltaren.stickers.utilities.helper

import android.content.Context
import android.media.MediaPlayer

import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.network.StickersPreferences

class SoundHelper {

    val TAG = SoundHelper::class.java.simpleName

    companion object {
        /**
         * The player lives in the companion, so every SoundHelper shares one current player, and
         * stopSound stops whichever sound started last.
         */
        private var mediaPlayer: MediaPlayer? = null
        private var soundHelperInstance: SoundHelper? = null
    }

    /**
     * Each call returns the shared companion instance, creating it on first use. The check is not
     * synchronized.
     */
    val instance: SoundHelper
        get() {

            if (soundHelperInstance == null) {
                soundHelperInstance = SoundHelper()
            }

            return soundHelperInstance!!
        }

    /*****************************************************************
     * Method to play the given sound resource when sound is enabled
     */
    fun playSound(context: Context, sound: Int, isLooping: Boolean = false) {


        // When sound is disabled in preferences nothing plays and the previous player is left
        // untouched.
        if (StickersPreferences.isSoundEnabled()) {

            try {

                // Each call releases the previous player before replacing the reference.
                // MediaPlayer.create returns null on failure, which the safe calls absorb.
                mediaPlayer?.release()
                mediaPlayer = null
                mediaPlayer = MediaPlayer.create(context, sound)
                mediaPlayer?.start()
                // Looping is set after start, so a looping sound begins playing before looping
                // takes effect.
                mediaPlayer?.setLooping(isLooping)
            } catch (ex: IllegalStateException) {
                LogUtil.error(TAG,"IllegalStateException while playing sound")
                ex.printStackTrace()

            } catch (e: Exception) {
                LogUtil.error(TAG,"Uknown Exception while playing sound")
                e.printStackTrace()
            }

        }

    }

    /*****************************************************************
     * Method to stop the currently playing sound
     */
    fun stopSound() {

        // The isPlaying check avoids calling stop on a player that is not playing.
        if (mediaPlayer != null) {

            if (mediaPlayer!!.isPlaying)
                mediaPlayer!!.stop()
        }
    }

}
