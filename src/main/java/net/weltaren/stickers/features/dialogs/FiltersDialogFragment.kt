/*
 * The whole layout is built in code: a title, one radio group for each enum with a button per
 * constant, and an apply button. Each radio button carries its enum constant as its tag. Apply
 * reads those tags back from the checked buttons, so the lookup never depends on the labels. The
 * listener is optional and is set before the dialog is shown.
 */
package net.weltaren.stickers.features.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseDialogFragment
import net.weltaren.stickers.utilities.helper.constants.Orientation
import net.weltaren.stickers.utilities.helper.constants.StickerType

/**
 * Lets the user filter sticker layouts by sticker type and orientation; apply hands the choice to
 * the listener and closes the dialog. No puzzle type is picked here, so an empty one is passed on.
 */
class FiltersDialogFragment : BaseDialogFragment() {

    interface FilterApplyClickListener {
        fun onFilterApplyClick(stickerType: StickerType, orientation: Orientation, puzzleType: String)
    }

    private var itemClickListener: FilterApplyClickListener? = null

    companion object {
        fun newInstance() = FiltersDialogFragment()
    }

    fun setItemClickListener(itemClickListener: FilterApplyClickListener?) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The 8dp resource, converted to pixels, pads all four sides.
        val padding = resources.getDimension(R.dimen.dimen_8).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(context).apply { text = getString(R.string.filters) })

        // The first entry of each group starts checked, so apply always has a choice to pass on.
        val stickerTypeGroup = RadioGroup(context)
        // Each button gets a generated id because RadioGroup tracks the checked button by id;
        // without ids, checking would not be exclusive.
        StickerType.values().forEachIndexed { index, type ->
            stickerTypeGroup.addView(RadioButton(context).apply { id = View.generateViewId(); text = type.name; tag = type; isChecked = index == 0 })
        }
        root.addView(stickerTypeGroup)

        val orientationGroup = RadioGroup(context)
        // Built the same way as the sticker type group, with the first constant pre-checked.
        Orientation.values().forEachIndexed { index, orientation ->
            orientationGroup.addView(RadioButton(context).apply { id = View.generateViewId(); text = orientation.name; tag = orientation; isChecked = index == 0 })
        }
        root.addView(orientationGroup)

        root.addView(Button(context).apply {
            text = getString(R.string.apply_title)
            setOnClickListener {
                // checkedRadioButtonId points at a real button because one is pre-checked and a
                // RadioGroup offers no way to uncheck it; the tag is cast back to its enum.
                val stickerType = stickerTypeGroup.findViewById<RadioButton>(stickerTypeGroup.checkedRadioButtonId).tag as StickerType
                val orientation = orientationGroup.findViewById<RadioButton>(orientationGroup.checkedRadioButtonId).tag as Orientation
                // The dialog closes before the listener runs, and the puzzle type is always passed
                // as the empty string.
                dismiss()
                itemClickListener?.onFilterApplyClick(stickerType, orientation, "")
            }
        })
        return root
    }
}
