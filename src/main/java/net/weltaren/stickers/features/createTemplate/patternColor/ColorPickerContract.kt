/*
 * Groups the color picker screen's interfaces: a router that completes with a message, a presenter
 * with lifecycle hooks and a picker-consumer property, and a display that builds and updates its
 * views.
 */
package net.weltaren.stickers.features.createTemplate.patternColor

import net.weltaren.stickers.utilities.helper.customviews.ColorPickerViewConsuming

/**
 *  Contains protocols for Color Picker view.
 */
class ColorPickerContract {
    interface Router {
        fun onCompletion(message: String, completionBlock: () -> Unit)
    }

    interface Presenting {
        fun onViewCreated()
        fun onDestroy()

        var colorpickerConsuming: ColorPickerViewConsuming
    }

    interface Displaying {
        fun setupColorPatternView()
        fun applyColor(color: Int)
        fun setupColorsList()
        fun colorSelected(color: Int)
        fun setupPreviewView()
    }
}
