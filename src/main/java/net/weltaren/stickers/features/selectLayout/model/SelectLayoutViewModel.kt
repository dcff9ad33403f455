/*
 * Supplies the layout selection screen with a list of layouts filtered by sticker size and with
 * one layout's details, both fetched through Repository. The list goes through a single
 * PagedLiveData that hands each Repository call its page number, with 10 items per page, and
 * loadMore goes to that same object.
 */
package net.weltaren.stickers.features.selectLayout.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class SelectLayoutViewModel : ViewModel() {
    private val layoutsLiveData = PagedLiveData<Resource<List<LayoutDataItem>>>()

    fun getPageLayouts(selectedStickerSize: String): LiveData<Resource<List<LayoutDataItem>>> {
        return layoutsLiveData.getData() {
            Repository.getPageLayouts(
                stickerSize = selectedStickerSize, itemLimitCount = 10,
                currentPage = it
            )
        }
    }

    /**
     * Details are not kept here; each call returns the Repository's LiveData directly.
     */
    fun getPageLayoutDetails(layoutId: Int?): LiveData<Resource<LayoutDataItem>> {
        return Repository.getLayoutDetails(layoutId)
    }

    internal fun loadMore() {
        layoutsLiveData.loadMore()
    }
}
