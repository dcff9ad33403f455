/*
 * Callback for applying an element's color to the chosen positions under a given apply mode.
 */
package net.weltaren.stickers.features.createTemplate.patternColor

import net.weltaren.stickers.features.dialogs.ApplyAllDialogFragment
import net.weltaren.stickers.utilities.network.templateDetails.Element

interface ApplyColorPattern {

    fun applyColor(applyMode: ApplyAllDialogFragment.ApplyMode, selectedPositions: Array<Int>, svgElement: Element)
}
