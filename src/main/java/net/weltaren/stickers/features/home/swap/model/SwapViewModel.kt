/*
 * Keeps one PagedLiveData for each swap tab, so each tab keeps its own page position. The get
 * methods start their list over, and the loadMore methods move the same instance on to its next
 * page. These instances are vals and are never replaced, unlike in PackMetaViewModel. Every other
 * method is a one-line pass-through to Repository.
 */
package net.weltaren.stickers.features.home.swap.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import net.weltaren.stickers.features.home.home.GroupRequestReceive
import net.weltaren.stickers.features.home.home.GroupRequestSent
import net.weltaren.stickers.features.home.home.GroupsList
import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

/**
 * Swap lists (paged, one source per tab), swap actions and the friends-group calls of the swap
 * screens. Apart from the two paged lists, each method returns the LiveData from Repository
 * directly.
 */
class SwapViewModel : ViewModel() {

    /**
     * Paged data for the swaps the user received ("I got")
     * */
    private val iGotSwapData = PagedLiveData<Resource<SwapData>>()

    /**
     * Paged data for the swaps the user offered
     * */
    private val iOfferedSwapData = PagedLiveData<Resource<SwapData>>()

    /**
     * Starts the received swaps again from page 0, ten per page; [loadMoreIGot] asks for the next
     * page.
     */
    fun getIGotSwapList(): LiveData<Resource<SwapData>> {
        // The page size of 10 is fixed here, and the page number comes from PagedLiveData.
        return iGotSwapData.getData { page ->
            Repository.getSwapData(10, page, APIConstants.SwapType.I_GOT)
        }
    }

    /**
     * Same as [getIGotSwapList] for the offered swaps.
     */
    fun getIOfferedSwapList(): LiveData<Resource<SwapData>> {
        // Uses the same page size; only the swap type differs from the received list.
        return iOfferedSwapData.getData { page ->
            Repository.getSwapData(10, page, APIConstants.SwapType.I_OFFERED)
        }
    }

    internal fun loadMoreIGot() {
        iGotSwapData.loadMore()
    }

    internal fun loadMoreIOffered() {
        iOfferedSwapData.loadMore()
    }

    fun getSwapDetails(swapId: Long): LiveData<Resource<SwapDetailsData>> {
        return Repository.getSwapDetails(swapId)
    }

    /**
     * Accept, reject and cancel carry no data, so only the state of the Resource tells how the
     * call went.
     */
    fun acceptRequest(swapId: Long): LiveData<Resource<Unit>> {
        return Repository.acceptSwapRequest(swapId)
    }

    fun rejectRequest(swapId: Long): LiveData<Resource<Unit>> {
        return Repository.rejectSwapRequest(swapId)
    }

    fun cancelRequest(swapId: Long): LiveData<Resource<Unit>> {
        return Repository.cancelSwapRequest(swapId)
    }

    /**
     * Sends the swap offer to one collector; the stickers go as their id arrays.
     */
    fun saveSwap(
        albumId: Int,
        collectorId: String,
        needStickersIds: IntArray,
        offerStickersIds: IntArray
    ): LiveData<Resource<Int>> {
        // Nothing is checked here: an empty collectorId or empty id arrays go to Repository as
        // given.
        return Repository.saveSwap(albumId, collectorId, needStickersIds, offerStickersIds)
    }

    fun getGlueIndexDetails(
        requestBody: JsonObject,
        albumId: Int
    ): LiveData<Resource<ArrayList<IndexData>>> {
        // The caller builds requestBody, and it is forwarded untouched together with albumId.
        return Repository.getGlueIndex(requestBody, albumId)
    }

    /**
     * Friends groups of the user
     * */
    fun getGroupsList(): LiveData<Resource<GroupsList>> {
        return Repository.getFriendGroups()
    }

    fun getGroupsRestSent(): LiveData<Resource<GroupRequestSent>> {
        return Repository.getGroupRequestsSent()
    }

    fun getGroupsRequestReceive(): LiveData<Resource<GroupRequestReceive>> {
        return Repository.getGroupRequestsReceive()
    }

    /**
     * Used both to delete a group and to leave one (see FriendsGroupListener).
     */
    fun deleteGroup(groupId: Int): LiveData<Resource<Unit>> {
        // The id is widened to Long for Repository; every Int fits, so no value changes.
        return Repository.deleteGroup(groupId.toLong())
    }

    /**
     * The status ("ACCEPT", "REJECTED", "CANCELLED") is sent unchanged for the group request.
     */
    fun acceptRejectCancel(requestId: Long, status: String): LiveData<Resource<Unit>> {
        return Repository.acceptRejectCancelRequest(requestId, status)
    }
}
