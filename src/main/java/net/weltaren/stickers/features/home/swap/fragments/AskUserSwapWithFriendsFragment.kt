/*
 * Shows a full-screen, non-cancelable blurred dialog where the user picks swapping with friends or
 * with other users. It then passes the sticker list and album id from its arguments to the hosting
 * SwapCreationActivity. onCreateDialog reads the arguments before onCreateView wires the
 * listeners, so the confirm handler can use stickerList. Picking a radio button turns its label
 * black and the other label grey; confirm dismisses and opens the matching flow, while the close
 * button only dismisses. Each button ignores taps that come within 600 ms of its previous handled
 * tap.
 */
package net.weltaren.stickers.features.home.swap.fragments

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment

import androidx.core.content.ContextCompat

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.swap.activities.SwapCreationActivity
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class AskUserSwapWithFriendsFragment : SupportBlurDialogFragment() {

    /**
     * Set only when arguments exist; a confirm click without arguments would read it uninitialized
     * and throw.
     */
    private lateinit var stickerList: ArrayList<MySticker>
    /**
     * Stays -1 if there are no arguments; Bundle.getInt returns 0 when the key is absent.
     */
    private var albumId: Int = -1

    override fun onStart() {
        super.onStart()
        // Runs once the dialog exists, stretching its window to fill the screen over the
        // translucent background colour.
        dialog?.apply {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            window!!.setLayout(width, height)
            window!!.setBackgroundDrawableResource(R.color.tuatara_opacity_50)
        }
    }

    override fun getDownScaleFactor(): Float {
        return 5F
    }

    override fun getBlurRadius(): Int {
        return 5
    }

    override fun isDimmingEnable(): Boolean {
        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alert = super.onCreateDialog(savedInstanceState)
        // Blocks back-press and outside-touch dismissal, so only the two buttons close the dialog.
        isCancelable = false
        getBundleData()

        return alert
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_ask_swap_friends_users, container, false)

        val b = rootView.findViewById<ImageButton>(R.id.btnDialogCancel)
        val radioGrp = rootView.findViewById<RadioGroup>(R.id.radioGroup)
        val frnds = rootView.findViewById<CustomFontTextview>(R.id.friendsTv)
        val users = rootView.findViewById<CustomFontTextview>(R.id.usersTv)

        val confirmButton: RelativeLayout = rootView.findViewById(R.id.confirmBt)

        // preventing double tap event
        val debounceTime: Long = 600 // 600ms
        // Captured by the listener, so it keeps its value between clicks; starting at 0 lets the
        // first tap through.
        var lastClickTime: Long = 0

        confirmButton.setOnClickListener {

            // Example: a handled tap at 10 000 ms followed by one at 10 400 ms gives 400 < 600, so
            // the second is ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                return@setOnClickListener
            }

            // With nothing checked, no branch runs, but the timestamp below is still updated.
            when (radioGrp.checkedRadioButtonId) {
                R.id.frinedsRadioButton -> {
                    // The cast throws ClassCastException if the dialog is hosted by any other
                    // activity.
                    dismiss()
                    (requireActivity() as SwapCreationActivity).loadSwapFriendsCreateFragments(
                        stickerList,
                        albumId
                    )
                }
                R.id.usersRadioButton -> {
                    dismiss()
                    (requireActivity() as SwapCreationActivity).loadCollectionFragments(
                        stickerList,
                        albumId,
                        null
                    )
                }

            }

            lastClickTime = SystemClock.elapsedRealtime()
        }



       // Reads the group's current checked id, which matches checkedId; colours are resolved
       // through the application context.
       radioGrp.setOnCheckedChangeListener { group, checkedId ->
           when (group.checkedRadioButtonId) {
               R.id.frinedsRadioButton -> {
                   frnds.setTextColor(
                       ContextCompat.getColor(
                           StickersApplication.mApplication,
                           R.color.black
                       ))
                   users.setTextColor(
                       ContextCompat.getColor(
                           StickersApplication.mApplication,
                           R.color.light_grey
                       ))
               }

               R.id.usersRadioButton -> {
                   users.setTextColor(
                       ContextCompat.getColor(
                           StickersApplication.mApplication,
                           R.color.black
                       ))
                   frnds.setTextColor(
                       ContextCompat.getColor(
                           StickersApplication.mApplication,
                           R.color.light_grey
                       ))
               }


           }
       }

        // preventing double tap event
        val debounceTime1: Long = 600 // 600ms
        var lastClickTime1: Long = 0
        // Uses its own timestamp, so a confirm tap does not debounce the close button.
        b.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime1 < debounceTime1) {
                return@setOnClickListener
            }else
                dismiss()
            lastClickTime1 = SystemClock.elapsedRealtime()
        }
        return rootView
    }

    /**
     * Called from onCreateDialog; the cast to ArrayList<MySticker> is unchecked.
     */
    private fun getBundleData() {
        val bundle = arguments
        if (bundle != null) {
            stickerList = bundle.getSerializable("i_need_sticker_list") as ArrayList<MySticker>
            albumId = bundle.getInt("album_id")
        }
    }

}
