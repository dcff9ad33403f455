/*
 * Callers set the collector name and the listener before the dialog is shown; onViewCreated reads
 * the name once. The window covers the screen with a translucent black background, and back
 * presses and outside taps are blocked. That leaves the OK button as the only way to close it. OK
 * is debounced by 600 ms and then reports the close to the listener.
 */
package net.weltaren.stickers.features.dialogs

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseDialogFragment
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

/**
 * Tells the user that the swap request went out to the collector; closing it reports
 * [SwapSuccessListener.onSwapSuccessDialogFinished].
 */
class SwapSuccessDialogFragment : BaseDialogFragment() {

    interface SwapSuccessListener {
        fun onSwapSuccessDialogFinished()
    }

    /**
     * Optional; without it OK only closes the dialog.
     */
    private var swapSuccessListener: SwapSuccessListener? = null
    /**
     * Null gives the generic message instead of the named one.
     */
    private var collectorName: String? = null

    fun setItemClickListener(swapSuccessListener: SwapSuccessListener?) {
        this.swapSuccessListener = swapSuccessListener
    }

    /**
     * The name of the collector the request was sent to; must be set before the dialog is shown.
     */
    fun setData(collectorName: String?) {
        this.collectorName = collectorName
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Both dimensions match the parent, so the tinted background covers the whole screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.black_opacity_30)))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Removes the title bar, so only the inflated layout shows.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Only the OK button closes it, so the listener always hears about the close.
            setCancelable(false)
            // Both flags are cleared because DialogFragment applies its own isCancelable to the
            // dialog, which would override the Dialog-level setting alone.
            this@SwapSuccessDialogFragment.isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_swap_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a name, the swap_request_sent_to text is formatted with it; otherwise
        // swap_request_sent is shown unchanged.
        view.findViewById<CustomFontTextview>(R.id.successMessageTv).text =
            collectorName?.let { getString(R.string.swap_request_sent_to, it) }
                ?: getString(R.string.swap_request_sent)
        view.findViewById<CustomFontButton>(R.id.okButton).setOnClickListener(object : View.OnClickListener {
            // Starts at 0, so the first tap passes the 600 ms check.
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // Ignore repeated taps within the debounce window
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) return
                lastClickTime = SystemClock.elapsedRealtime()
                dismiss()
                // The listener is called after dismiss, once for each tap that gets past the
                // debounce.
                swapSuccessListener?.onSwapSuccessDialogFinished()
            }
        })
    }
}
