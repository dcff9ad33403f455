/*
 * Builds a paged list of collectors that match an album and a set of sticker meta ids, ten per
 * page, through one shared PagedLiveData; loadMore asks that same source for the next page.
 */
package net.weltaren.stickers.features.home.swap.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class CollectorsViewModel : ViewModel() {

    private val stickersData = PagedLiveData<Resource<ArrayList<Collector>>>()

    fun getCollectors(
        albumId: Int,
        stickerMetaIds: IntArray,
        usersList: ArrayList<Int?>?
    ): LiveData<Resource<ArrayList<Collector>>> {
        return stickersData.getData {
            // Null entries in usersList are dropped before the request is made, while a null list
            // stays null.
            Repository.getMatchingCollectors(
                albumId,
                itemLimitCount = 10,
                currentPage = it,
                stickerMetaIds = stickerMetaIds,
                usersList = usersList?.filterNotNullTo(ArrayList())
            )
        }
    }

    internal fun loadMore() {
        stickersData.loadMore()
    }
}
