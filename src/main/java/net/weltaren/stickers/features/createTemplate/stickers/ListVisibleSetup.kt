/*
 * Configures a ListVisibleCallback for one category: ShowListAction runs for the list case and
 * ShowEmptyStateAction for the empty case. Both refresh the filters for the category name first.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory

class ListVisibleSetup(private val activity: AddStickersActivity, private val assetCategory: AssetCategory) : (ListVisibleCallback) -> Unit {
    override fun invoke(observer: ListVisibleCallback) {
        observer.onShowList(ShowListAction(activity, assetCategory))
        observer.onShowEmptyState(ShowEmptyStateAction(activity, assetCategory))
    }
}
