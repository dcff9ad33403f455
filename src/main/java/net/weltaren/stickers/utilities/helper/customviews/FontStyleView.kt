/*
 * Builds two NumberPicker wheels, one over font names and one over font sizes, and reports the
 * pair to the FontStyleConsuming callback. Each getter creates a new picker, stores it in its
 * field and registers this object as the listener. Both getters must run before either wheel
 * turns, because onValueChange reads both lateinit fields. On any change, the current index of
 * each wheel is mapped through getTTF and getFontSizeList and sent to onFontSelected.
 */
package net.weltaren.stickers.utilities.helper.customviews

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import net.weltaren.stickers.utilities.extensions.getFontNamesList
import net.weltaren.stickers.utilities.extensions.getFontSizeList
import net.weltaren.stickers.utilities.extensions.getTTF

class FontStyleView(var consuming: FontStyleConsuming) :
    NumberPicker.OnValueChangeListener {

    lateinit var fontStylePickerView: NumberPicker
    lateinit var fontSizePickerView: NumberPicker

    fun getFontStyleView(context: Context): NumberPicker {
        fontStylePickerView = NumberPicker(context)
        fontStylePickerView.minValue = 0
        fontStylePickerView.maxValue = getFontNamesList(context).size - 1
        fontStylePickerView.wrapSelectorWheel = true
        fontStylePickerView.layoutParams = params
        // The displayed array must match the range maxValue - minValue + 1, which holds because
        // both come from the same list.
        fontStylePickerView.displayedValues = getFontNamesList(context).toTypedArray()
        fontStylePickerView.setOnValueChangedListener(this)
        return fontStylePickerView
    }

    fun getFontSizeView(context: Context): NumberPicker {
        fontSizePickerView = NumberPicker(context)
        fontSizePickerView.minValue = 0
        fontSizePickerView.maxValue = getFontSizeList().size - 1
        fontSizePickerView.wrapSelectorWheel = true
        fontSizePickerView.layoutParams = params
        fontSizePickerView.displayedValues = getFontSizeList().toTypedArray()
        fontSizePickerView.setOnValueChangedListener(this)
        return fontSizePickerView
    }

    /**
     * Each read makes a new LayoutParams, so the two pickers never share one object. Width 0 with
     * weight 1 makes them split a horizontal LinearLayout equally.
     */
    private val params: LinearLayout.LayoutParams
        get() {
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(20, 20, 20, 20)
            params.weight = 1.0f
            return params
        }

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        if (picker != null) {
            // Reads both wheels instead of newVal, so the reported font and size always match what
            // both wheels show, whichever wheel moved.
            val ttf = getTTF(picker.context, fontStylePickerView.value)
            val fontSize = getFontSizeList()[fontSizePickerView.value]
            consuming.onFontSelected(ttf, fontSize.toFloat())
        }
    }
}
