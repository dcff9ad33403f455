/*
 * Passes picker events straight to the display. Selecting or applying a color calls the matching
 * display method, and view creation sets up the pattern view, the colors list and the preview, in
 * that order.
 */
package net.weltaren.stickers.features.createTemplate.patternColor

import net.weltaren.stickers.utilities.helper.customviews.ColorPickerViewConsuming

class ColorPickerPresenter(var displaying : ColorPickerContract.Displaying) : ColorPickerContract.Presenting, ColorPickerViewConsuming {
    
    override fun onColorSelected(color: Int) {
        displaying.colorSelected(color)
    }

    /**
     * The presenter offers itself as the picker consumer, so picker callbacks arrive in this
     * class.
     */
    override var colorpickerConsuming: ColorPickerViewConsuming = this

    override fun onViewCreated() {
        displaying.setupColorPatternView()
        displaying.setupColorsList()
        displaying.setupPreviewView()
    }

    override fun applyColor(color: Int) {
        displaying.applyColor(color)
    }

    override fun onDestroy() {

    }

}
