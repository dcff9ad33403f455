/*
 * Declares a single callback that receives a Cover to apply text properties to.
 */
package net.weltaren.stickers.features.createTemplate.textProperties

import net.weltaren.stickers.utilities.network.templateDetails.Cover

interface TextPropertiesApplying {
    fun applyTextProperties(cover: Cover)
}
