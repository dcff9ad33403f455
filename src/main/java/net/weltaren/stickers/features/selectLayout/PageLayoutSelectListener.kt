/*
 * Callback the layout adapter calls with the layout item a user taps.
 */
package net.weltaren.stickers.features.selectLayout

import net.weltaren.stickers.features.selectLayout.model.LayoutDataItem

interface PageLayoutSelectListener {
    fun selectPage(layoutDataItem: LayoutDataItem)
}
