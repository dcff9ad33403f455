/*
 * Declares a single callback applying text properties to an Element rather than a Cover.
 */
package net.weltaren.stickers.features.createTemplate.textProperties

import net.weltaren.stickers.utilities.network.templateDetails.Element

interface TextPropertiesForStickerApplying {
    fun applyTextProperties(element: Element)
}
