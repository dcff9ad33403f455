/*
 * Serves a user's stickers for one album as paged LiveData, and loadMore makes PagedLiveData rerun
 * the fetch lambda given to getMyStickersForAlbum.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class AlbumStickersViewModel : ViewModel() {
    private val trendingAlbumsData = PagedLiveData<Resource<ArrayList<MySticker>>>()

    fun getMyStickersForAlbum(albumId: String = ""): LiveData<Resource<ArrayList<MySticker>>> {
        return trendingAlbumsData.getData {
            // PagedLiveData supplies the argument it each time this fetch runs.
            Repository.getUserStickersForAlbum(10, it, albumId.toInt())
        }
    }

    internal fun loadMore() {
        trendingAlbumsData.loadMore()
    }
}
