/*
 * Plays a video from a URL in a full-screen dialog that the back button and outside touches cannot
 * close, with background music alongside. onViewCreated shows a progress dialog, sets the video
 * source and registers listeners. When the player is prepared, the progress dialog closes and both
 * video and music start. Errors, completion and the close button all end in dismissDialog. onPause
 * saves the playback position and stops the music, and onResume seeks back to that position and
 * restarts.
 */
package net.weltaren.stickers.features.dialogs

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.ImageView
import android.widget.VideoView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseDialogFragment
import net.weltaren.stickers.utilities.extensions.getColor
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.SoundHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping

class VideoViewDialogFragment : BaseDialogFragment() {

    /**
     * Playback position in milliseconds, saved by onPause and restored by onResume; it starts at
     * 0, so the first resume plays from the beginning.
     */
    private var currentPosition: Int = 0
    private val soundHelper = SoundHelper()
    /**
     * Default source, replaced by the "url" argument in onViewCreated whenever an arguments bundle
     * is present.
     */
    private var url =
        "http://videos.example:5000/v1/file/decf3bee3e8a11e982650242ac11000a.mp4"
    private var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the whole screen.
        dialog?.window?.setLayout((MATCH_PARENT), (MATCH_PARENT))

        // The semi-transparent background colour is resolved through the video view's getColor
        // extension, so the fragment view must already exist here.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                requireView().findViewById<VideoView>(R.id.videoView).getColor(
                    R.color.black_opacity_30
                )
            )
        )
    }

    fun dismissDialog() {
        // The progress dialog is closed first, so the spinner also goes away when an error arrives
        // before the video is prepared.
        progressDialogHelper.dismissProgressDialog()
        if (dialog != null) {
            dialog?.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.videoview_dialog, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog and the fragment are both made non-cancelable, so only the close button, an
        // error or the end of the video can dismiss it.
        dialog.setCancelable(false)
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // Seeking happens before start so that playback continues from the position saved in
        // onPause.
        requireView().findViewById<VideoView>(R.id.videoView)?.seekTo(currentPosition)
        requireView().findViewById<VideoView>(R.id.videoView)?.start()
    }

    override fun onPause() {
        super.onPause()
        // The position is saved and the music stopped only when the player reports that it can
        // pause.
        if (requireView().findViewById<VideoView>(R.id.videoView)?.canPause() != null && requireView().findViewById<VideoView>(
                R.id.videoView
            ).canPause()
        ) {
            requireView().findViewById<VideoView>(R.id.videoView)?.let {
                currentPosition = it.currentPosition
            }
            requireView().findViewById<VideoView>(R.id.videoView)?.pause()
            soundHelper.stopSound()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val videoView = requireView().findViewById<VideoView>(R.id.videoView)
        progressDialogHelper.showProgressDialog(requireActivity(), getString(R.string.please_wait))
        arguments?.let {
            // When an arguments bundle exists, it must contain a "url" string.
            url = it.getString("url")!!
        }
        videoView.requestFocus()
        videoView.setVideoURI(Uri.parse(url))

        // Passing null leaves the video without on-screen playback controls.
        videoView.setMediaController(null)
        videoView.setOnPreparedListener {
            progressDialogHelper.dismissProgressDialog()
            requireView().findViewById<VideoView>(R.id.videoView)
                .visibleView()
            videoView.start()
            // Music starts only once the video is ready, so it stays in step with playback.
            soundHelper.playSound(requireActivity(), R.raw.tutorial_music, true)
        }
        videoView.setOnErrorListener { _: MediaPlayer, _: Int, _: Int ->
            dismissDialog()
            // Returning false tells VideoView that the error was not handled, so its default error
            // handling still runs after the dialog closes.
            return@setOnErrorListener false
        }

        videoView.setOnCompletionListener {
            dismissDialog()
        }
        requireView().findViewById<ImageView>(R.id.cancelVideo).setOnClickListener(object :
            View.OnClickListener {
            // The time of the last click event
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                // Check if the time between clicks is sufficient to reduce multi-clicks
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }
                dismissDialog()
                // Update the time of the last click event
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }
}
