/*
 * Serves the store's pack list page by page through a PagedLiveData that is replaced on every
 * refresh, and passes pack purchases to Repository. getPackMeta must run before loadMore, because
 * loadMore always acts on the PagedLiveData that the latest getPackMeta call created.
 */
package net.weltaren.stickers.features.home.store.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

/**
 * The store's packs, one page at a time, and the pack purchase.
 */
class PackMetaViewModel : ViewModel() {

    /**
     * This is a var because getPackMeta swaps in a new instance, and loadMore always goes to
     * whichever instance is current.
     */
    private var packMetaData = PagedLiveData<Resource<StorePacksData>>()

    /**
     * Starts again from page 0 with a fresh LiveData per call, so the observers of an earlier
     * refresh hear nothing more; [loadMore] asks for the next page.
     */
    fun getPackMeta(): LiveData<Resource<StorePacksData>> {
        packMetaData = PagedLiveData()
        return packMetaData.getData { page ->
            Repository.getPackMeta(AppConstants.PAGE_ITEM_LIMIT, page)
        }
    }

    internal fun loadMore() {
        packMetaData.loadMore()
    }

    /**
     * Returns the Repository LiveData as it is, and a null id is passed on unchanged.
     */
    fun buyPack(id: String?): LiveData<Resource<Packet>> {
        return Repository.buyPack(id)
    }
}
