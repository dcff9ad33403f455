/*
 * Shows a blurred, full-screen popup about subscription packets for an album that the user cannot
 * dismiss without pressing OK, filled from the fragment arguments "album_name" and "packetCount".
 * The host activity is captured as the close listener in onAttach. onCreateView binds the labels
 * and wires the OK button, and onStart stretches the dialog window. Pressing OK dismisses the
 * dialog and then notifies the listener.
 */
package net.weltaren.stickers.features.subscriptionPacketPopup

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class PacketSubscriptionDialogFragment : SupportBlurDialogFragment() {


    /**
     * Set only in onAttach when the activity implements the interface; otherwise it stays
     * uninitialised, and the read in the OK handler throws an exception that the handler's catch
     * absorbs.
     */
    lateinit var popupCloseListener: OnSubscribePopupCloseListener

    private  var btnOK: View ?=null
    private var albumNameText: String? = null
    private var stickerPacketCount: String? = null

    private var albumNameLabel: CustomFontTextview? = null
    private var albumDescLabel: CustomFontTextview? = null

    interface OnSubscribePopupCloseListener {
        fun onSubscribePopupClosed()
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog

        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Stretches the window to fill the screen in both directions, with the colour resource
            // drawn behind the layout.
            dialog.window!!.setLayout(width, height)

            dialog.window!!.setBackgroundDrawableResource(R.color.tuatara_opacity_50)
        }
    }



    override fun getDownScaleFactor(): Float {
        return 5.0f
    }

    override fun getBlurRadius(): Int {
        return 5
    }

    override fun isDimmingEnable(): Boolean {
        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside taps cannot close the popup, so closing goes through the OK
        // handler and its listener call.
        isCancelable = false
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_packet_sub_dialog, container, false)
        albumNameLabel = view.findViewById(R.id.packetAlbumNameLabel)
        albumDescLabel = view.findViewById(R.id.packetDescLabel)
        btnOK = view.findViewById(R.id.packetBtnOK)


        arguments?.apply {
            // A missing argument falls back to "", giving just " !" as the title; for example,
            // "Stars" becomes "Stars !".
            albumNameText = getString("album_name", "") + " !"
            stickerPacketCount = getString("packetCount", "")

            albumNameLabel!!.text = albumNameText

            var descText = resources.getString(R.string.desc_string)
            // Every "#" in the description resource is replaced by the packet count, so a
            // packetCount of "3" puts "3" there; a missing count inserts nothing.
            descText = descText.replace("#", stickerPacketCount!!)
            albumDescLabel!!.text = descText

        }

        setupListeners()

        return view
    }


    private fun setupListeners() {
        btnOK?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            private val debounceTime: Long = 600

            override fun onClick(v: View) {
                // Ignores presses within 600 ms of the last handled one: after a press at 10000
                // ms, a press at 10400 ms is dropped (400 < 600).
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return

                // Dismisses before notifying, so the listener runs while the popup is already
                // closing.
                dismiss()
                try {
                    popupCloseListener.onSubscribePopupClosed()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                lastClickTime = SystemClock.elapsedRealtime()

            }
        })
    }


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        try {
            popupCloseListener = activity as OnSubscribePopupCloseListener
        } catch (ignored: Exception) {
        }

    }
}
