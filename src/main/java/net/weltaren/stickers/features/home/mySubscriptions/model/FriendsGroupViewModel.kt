/*
 * Gives the UI its friends-group operations by passing each call straight to Repository and
 * returning Repository's LiveData of Resource. The ViewModel keeps no state of its own and passes
 * every argument through unchanged, so callers observe the returned LiveData for the outcome of
 * each request.
 */
package net.weltaren.stickers.features.home.mySubscriptions.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject

import net.weltaren.stickers.features.home.home.FriendsSearchSuggestion
import net.weltaren.stickers.features.home.home.GroupUsersData
import net.weltaren.stickers.features.home.home.GroupsList
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class FriendsGroupViewModel : ViewModel() {

    fun getSearchSuggestions(searchString: String): LiveData<Resource<List<FriendsSearchSuggestion>>> {
        return Repository.getFriendsGroupSearchSuggestions(
            searchString
        )
    }

    /**
     * Creating a group returns the same list-of-suggestions type as a search, not a single group,
     * so callers must read the result as a list.
     */
    fun createFriendsGroup(requestBody: JsonObject): LiveData<Resource<List<FriendsSearchSuggestion>>> {
        return Repository.createFriendsGroup(
            requestBody
        )
    }

    fun updateFriendsGroup(
        requestBody: JsonObject, id: Long
    ): LiveData<Resource<List<FriendsSearchSuggestion>>> {
        return Repository.updateFriendsGroup(
            requestBody, id
        )
    }

    fun getParticularGroup(id: Long): LiveData<Resource<GroupUsersData>> {
        return Repository.getParticularGroup(
            id
        )
    }

    fun getParticularGroupAlbumBased(albumId: Long): LiveData<Resource<GroupsList>> {
        return Repository.getParticularGroupAlbumBased(
            albumId
        )
    }

    fun getGroupAlbumSearchSuggestions(
        searchString: String,
        albumId: Long
    ): LiveData<Resource<GroupsList>> {
        return Repository.getGroupSearchSuggestions(
            searchString,
            albumId
        )
    }
}
