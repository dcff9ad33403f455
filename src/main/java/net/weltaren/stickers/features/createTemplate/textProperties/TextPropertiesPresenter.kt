/*
 * Drives the text-properties display. On view creation it asks the display to set up tabs, text,
 * font views, alignment and colour picker in that order. Font and alignment picks arriving through
 * its own consumer roles go straight back to the display.
 */
package net.weltaren.stickers.features.createTemplate.textProperties

import net.weltaren.stickers.utilities.helper.customviews.FontStyleConsuming
import net.weltaren.stickers.utilities.helper.customviews.TextAlignmentConsuming

class TextPropertiesPresenter(var displaying: TextPropertiesContract.Displaying)
    : TextPropertiesContract.Presenting,
        FontStyleConsuming,
        TextAlignmentConsuming {

    /**
     * Both consumer properties point at this presenter, so font and alignment picks return here
     * first.
     */
    override var fontStyleConsuming: FontStyleConsuming = this
    override var alignmentConsuming: TextAlignmentConsuming = this

    override fun onFontSelected(ttf: String, fontSize:Float) {
        displaying.onFontSelected(ttf, fontSize)
    }

    override fun onViewCreated() {
        displaying.setUpTabs()
        displaying.setUpText()
        displaying.setUpFontViews()
        displaying.setUpAlignmentView()
        displaying.setUpColorPickerView()
    }

    override fun onAligmentSelected(alignment: Int) {
        displaying.onAlignmentSelected(alignment)
    }

    override fun onDestroy() {

    }
}
