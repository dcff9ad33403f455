/*
 * Shows the filters for the category's name, then hides the empty-message view. The cast throws if
 * emptyMsgView is absent or is not a CustomFontTextview.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class ShowListAction(private val activity: AddStickersActivity, private val assetCategory: AssetCategory) : () -> Unit {
    override fun invoke() {
        activity.showFilters(assetCategory.name)
        val emptyMsgView = activity.findViewById(R.id.emptyMsgView) as CustomFontTextview
        emptyMsgView.invisibleView()
    }
}
