/*
 * Groups the text-properties screen's roles: a presenter exposing font-style and alignment
 * consumers plus create and destroy hooks, a display with setup steps and selection callbacks, and
 * a router.
 */
package net.weltaren.stickers.features.createTemplate.textProperties

import net.weltaren.stickers.utilities.helper.customviews.FontStyleConsuming
import net.weltaren.stickers.utilities.helper.customviews.TextAlignmentConsuming

class TextPropertiesContract {
    interface Presenting {

        var fontStyleConsuming: FontStyleConsuming

        var alignmentConsuming: TextAlignmentConsuming

        fun onViewCreated()

        fun onDestroy()

    }

    interface Displaying {


        fun setUpTabs()

        fun setUpText()

        fun setUpFontViews()

        fun onFontSelected(ttf:String, fontSize:Float)

        fun setUpAlignmentView()

        fun onAlignmentSelected(alignment: Int)

        fun setUpColorPickerView()

    }

    interface Router {
        /**
         * Receives a message together with a block, leaving the implementer to decide when the
         * block is run.
         */
        fun onCompletion(message: String, completionBlock:((() -> Unit)))

    }
}
