/*
 * The dialog depends on its host activity. The host must implement ColorPickerViewConsuming, or
 * onViewCreated throws a ClassCastException. Apply and the starting colour work only when the host
 * is AddStickerPacketActivity. The dialog stores no colour of its own; the host keeps the chosen
 * value and pushes it back through setColorView.
 */
package net.weltaren.stickers.features.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseDialogFragment
import net.weltaren.stickers.features.stickerPacket.AddStickerPacketActivity
import net.weltaren.stickers.utilities.helper.customviews.ColorPickerHelper
import net.weltaren.stickers.utilities.helper.customviews.ColorPickerViewConsuming
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

/**
 * Palette for the sticker packet strips. A tapped swatch goes to the host activity (a
 * ColorPickerViewConsuming), which shows it here through setColorView; the apply button hands the
 * choice back to AddStickerPacketActivity.onAppliedButtonClicked, cancel just closes.
 */
class ColorPickerDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * Takes no arguments; all state comes from the host activity.
         */
        fun newInstance() = ColorPickerDialogFragment()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pack_strips, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = requireActivity()
        // Hard cast: any host that is not a ColorPickerViewConsuming fails here.
        val colorPickerView = ColorPickerHelper(host as ColorPickerViewConsuming).getColourPickerView(host)
        // The palette is appended below the preview area in colorPickerLayout.
        view.findViewById<LinearLayout>(R.id.colorPickerLayout).addView(colorPickerView)

        // The preview starts from the colour the strips already carry.
        (host as? AddStickerPacketActivity)?.storedColor?.let { if (it != 0) setColorView(it) }

        // Apply only notifies the activity; the dialog does not close itself here.
        view.findViewById<CustomFontTextview>(R.id.applyButton).setOnClickListener {
            (host as? AddStickerPacketActivity)?.onAppliedButtonClicked()
        }
        view.findViewById<CustomFontTextview>(R.id.cancelPicker).setOnClickListener {
            dismissDialog()
        }
    }

    /**
     * Shows the picked, not yet applied colour.
     */
    fun setColorView(color: Int) {
        // Does nothing when the view has not been created yet or is already destroyed.
        view?.findViewById<View>(R.id.selectedColorView_pack_strips)?.setBackgroundColor(color)
    }

    fun dismissDialog() {
        // Closes through the Dialog object and does nothing when there is no dialog.
        dialog?.dismiss()
    }
}
