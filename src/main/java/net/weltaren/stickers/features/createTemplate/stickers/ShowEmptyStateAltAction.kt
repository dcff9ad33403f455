/*
 * Same steps as ShowEmptyStateAction: filters for the category's name are shown, then the
 * empty-message view becomes visible; the cast throws if that view is absent or another type.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class ShowEmptyStateAltAction(private val activity: AddStickersActivity, private val assetCategory: AssetCategory) : () -> Unit {
    override fun invoke() {
        activity.showFilters(assetCategory.name)
        val emptyMsgView = activity.findViewById(R.id.emptyMsgView) as CustomFontTextview
        emptyMsgView.visibleView()
    }
}
