/*
 * Wraps one PagedLiveData that fetches leaderboard details from Repository; getLeaderBoardDetails
 * supplies the fetch, and loadMore triggers further loads on the same object.
 */
package net.weltaren.stickers.features.leaderboard.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import net.weltaren.stickers.features.leaderboard.data.Data
import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class LeaderBoardViewModel : ViewModel() {

    private val otherUsersList = PagedLiveData<Resource<Data>>()

    //Gets Leader Board details
    fun getLeaderBoardDetails(albumID: Int): LiveData<Resource<Data>> {
        // Passes 10, plus whatever value PagedLiveData hands the lambda, on to Repository.
        return otherUsersList.getData { Repository.getLeaderBoardDetails(albumID, 10, it) }
    }

    internal fun loadMore() = otherUsersList.loadMore()
}
