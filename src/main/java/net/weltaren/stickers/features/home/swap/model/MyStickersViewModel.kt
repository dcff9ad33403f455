/*
 * Loads a paged list of the user's stickers for an album, either the ones needed or the ones
 * offered to another user, and passes a purchase of missing stickers on to the Repository. Both
 * getters share one PagedLiveData and store the selection type in a field that the loader reads on
 * each page request.
 */
package net.weltaren.stickers.features.home.swap.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.swap.activities.StickerSelectionType
import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class MyStickersViewModel : ViewModel() {

    /**
     * The page loader reads this field, so the latest getter call decides which repository call
     * every later loadMore uses.
     */
    private var stickrSelectionType: StickerSelectionType = StickerSelectionType.I_NEED

    private val stickersPagedData = PagedLiveData<Resource<ArrayList<MySticker>>>()

    fun getMyStickers(
        albumId: Int,
        stickerSelectionType: StickerSelectionType,
        offeredToUserId: Int? = -1
    ): LiveData<Resource<ArrayList<MySticker>>> {
        stickrSelectionType = stickerSelectionType
        return stickersPagedData.getData { page ->
            when (stickrSelectionType) {
                // Offered stickers ignore the page number; offeredToUserId must not be null on
                // this path or the !! throws, while the default of -1 passes through.
                StickerSelectionType.I_NEED -> Repository.getStickersINeed(albumId, page, 10)
                else ->
                    Repository.getStickersIOffer(albumId, offeredToUserId!!)
            }
        }
    }

    fun getMissingStickers(
        albumId: Int,
        stickerSelectionType: StickerSelectionType,
        offeredToUserId: Int? = -1
    ): LiveData<Resource<ArrayList<MySticker>>> {
        stickrSelectionType = stickerSelectionType
        return stickersPagedData.getData { page ->
            when (stickrSelectionType) {
                StickerSelectionType.I_NEED -> Repository.getMissingStickers(albumId, page, 10)
                else ->
                    Repository.getStickersIOffer(albumId, offeredToUserId!!)
            }
        }
    }

    internal fun loadMore() {
        stickersPagedData.loadMore()
    }

    internal fun buyMissingStickers(
        requestBody: JsonObject,
        albumId: Int
    ): LiveData<Resource<Unit>> {
        return Repository.buyMissingStickers(requestBody, albumId)
    }
}
