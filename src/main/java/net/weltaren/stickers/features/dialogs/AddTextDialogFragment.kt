/*
 * A dialog for entering or editing one piece of text, which it hands to a listener when Apply is
 * pressed. The arguments choose one of three modes. With "svg" it edits a text element inside a
 * Cover's stickers, and with "add_sticker_packet" it collects plain text. In every other case it
 * edits a text element in a Frame's schema. In both element modes the element matching
 * "element_id" is changed in place, and the whole Cover or Frame is passed back. The dismiss flag
 * gates dismissDialog, so the dialog closes only after one of the handlers has set it.
 */
package net.weltaren.stickers.features.dialogs

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseDialogFragment
import net.weltaren.stickers.features.createTemplate.stickers.model.Frame
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.templateDetails.Cover
import net.weltaren.stickers.utilities.network.templateDetails.Element

class AddTextDialogFragment : BaseDialogFragment() {
    /**
     * Set through setItemClickListener. Every call goes through ?., so while this is null an
     * applied result is dropped without error.
     */
    private var addTextDialogFragment: AddTextApplyClickListener? = null
    /**
     * Only dismissStatus sets this to true, and showErrorText sets it back to false. Lifecycle
     * callbacks and click handlers close the dialog only while it is true.
     */
    var dismiss = false

    /**
     * Assigned in onCreateView only when the arguments hold "svg". It is read by getTextElement
     * and by the svg branch of Apply.
     */
    private lateinit var cover: Cover
    private lateinit var frame: Frame

    /**
     * The element whose text is being edited. It stays null in add_sticker_packet mode and when no
     * element id matches.
     */
    private var textElemet: Element? = null

    fun setItemClickListener(itemClickListener: AddTextApplyClickListener?) {
        this.addTextDialogFragment = itemClickListener
    }

    companion object {

        internal fun newInstance(): AddTextDialogFragment {
            return AddTextDialogFragment()
        }

    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window;
        window?.let {
            // Full width with height fitted to content. SOFT_INPUT_ADJUST_RESIZE makes the window
            // shrink for the keyboard instead of being covered by it.
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            it.setBackgroundDrawableResource(android.R.color.transparent);
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        };

    }

    override fun onStop() {
        super.onStop()
        // Closes the dialog here only if dismiss was already set, so a plain stop without a
        // handler leaves it open.
        dismissDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
    }

    /**
     * Dismisses only when a dialog exists and the dismiss flag is true. Otherwise it does nothing,
     * which keeps the dialog up after failed input.
     */
    fun dismissDialog() {
        if (dialog != null) {
            if (dismiss) {
                this.dialog?.dismiss()
            }
        }


    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null) {
            if (arguments!!.containsKey("svg")) {
                cover = arguments!!.getSerializable("svg") as Cover
            }
        }
        if (arguments != null) {
            if (arguments!!.containsKey("frame")) {
                frame = arguments!!.getSerializable("frame") as Frame
            }
        }


        return inflater.inflate(R.layout.fragment_add_text, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mode checks run in order: "svg" wins over "add_sticker_packet", and anything else is
        // treated as frame mode.
        if (arguments != null && arguments!!.containsKey("svg")) {
            this.textElemet = getTextElement()
            this.requireView().findViewById<CustomFontEdittext>(R.id.entry_text).setText(textElemet?.properties?.text)
        } else if (arguments != null && arguments!!.containsKey("add_sticker_packet")) {
            this.requireView().findViewById<CustomFontEdittext>(R.id.entry_text).setText(this.arguments?.getString("text"))
        } else {
            this.textElemet = getTextElementForFrame()
            this.requireView().findViewById<CustomFontEdittext>(R.id.entry_text).setText(textElemet?.properties?.text)
        }
        this.requireView().findViewById<CustomFontTextview>(R.id.applyTextview).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            // A click within 600 ms of the last handled click is ignored. For example, a click at
            // 10,000 ms after one handled at 9,700 ms returns early.
            private val debounceTime: Long = 600 // Time in milliseconds (600ms)

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }

                val args = arguments

                // The edited text is written into the element before the emptiness check, so even
                // empty text reaches the element.
                if (textElemet != null && textElemet?.properties != null) {

                    textElemet?.properties?.text = this@AddTextDialogFragment.requireView().findViewById<CustomFontEdittext>(R.id.entry_text).text.toString()

                }
                if (args != null && args.containsKey("svg")) {
                    if (isTextAvailable()) {
                        dismissStatus()

                        addTextDialogFragment?.onApplyClickCover(cover)
                    } else {
                        showErrorText()
                    }
                    // Runs after both the success and the error branch. After showErrorText the
                    // flag is false, so the dialog stays open.
                    dismissDialog()

                    // Only a click that was actually handled resets the debounce window.
                    lastClickTime = SystemClock.elapsedRealtime()
                    return
                }

                if (args != null && args.containsKey("add_sticker_packet")) {
                    if (isTextAvailable()) {
                        dismissStatus()

                        addTextDialogFragment?.onApplyClick(this@AddTextDialogFragment.requireView().findViewById<CustomFontEdittext>(R.id.entry_text).text.toString())
                    } else {
                        showErrorText()
                    }
                    dismissDialog()

                    lastClickTime = SystemClock.elapsedRealtime()
                    return
                }
                // The frame-mode fallback passes the Frame, whose matching element now holds the
                // new text.
                if (isTextAvailable()) {
                    dismissStatus()

                    addTextDialogFragment?.onApplyClickFrame(frame)
                } else {
                    showErrorText()
                }
                dismissDialog()

                lastClickTime = SystemClock.elapsedRealtime()
            }

        })

        this.requireView().findViewById<CustomFontTextview>(R.id.cancelTextview).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            private val debounceTime: Long = 600 // Time in milliseconds (600ms)

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }

                // Cancel applies nothing. It only marks the dialog dismissible and then closes it.
                dismissStatus()

                dismissDialog()

                lastClickTime = SystemClock.elapsedRealtime()
            }

        })
        // A tap on the root layout closes the dialog without applying, and this handler has no
        // debounce.
        this.requireView().findViewById<RelativeLayout>(R.id.rootLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismissStatus()

                dismissDialog()
            }

        })

        this.requireView().findViewById<CustomFontEdittext>(R.id.entry_text).requestFocus()
    }

    protected fun dismissStatus() {
        dismiss = true
    }

    /**
     * Any non-empty string passes this check, including one made only of spaces.
     */
    protected fun isTextAvailable(): Boolean {
        if (this.requireView().findViewById<CustomFontEdittext>(R.id.entry_text).text.toString().length > 0) {
            return true
        } else {
            return false
        }
    }

    protected fun showErrorText() {
        // Clears any earlier dismiss request so the following dismissDialog call leaves the dialog
        // open for correction.
        dismiss = false
        this.requireView().findViewById<CustomFontEdittext>(R.id.entry_text).setError(getString(R.string.enter_text))
        this.requireView().findViewById<CustomFontEdittext>(R.id.entry_text).requestFocus()
    }

    /**
     * Returns the first element across all stickers whose id equals the "element_id" argument, or
     * null if none matches. The !! operators throw if stickers or a sticker's elements are null.
     */
    private fun getTextElement(): Element? {
        for (sticker in cover.stickers!!) {
            for (element in sticker?.elements!!) {
                if (element.id == this.arguments?.getString("element_id")) {
                    return element
                }

            }
        }
        return null
    }
    /**
     * Searches the frame schema's elements in order and returns the first whose id matches
     * "element_id", or null if none does.
     */
    private fun getTextElementForFrame(): Element? {
        for (element in frame.schema?.elements!!) {
            if (element.id == this.arguments?.getString("element_id")) {
                return element
            }

        }
        return null
    }
    /**
     * There is one callback per mode: plain text for add_sticker_packet, the Cover for svg and the
     * Frame for frame mode.
     */
    interface AddTextApplyClickListener {
        fun onApplyClick(text: String)
        fun onApplyClickCover(cover: Cover)
        fun onApplyClickFrame(frame: Frame)


    }
}
