/*
 * Callback for a tapped asset category; the default body does nothing.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory

interface ItemSelectionListener {
    fun onItemSelected(assetCategory: AssetCategory) {
    }
}
