/*
 * Gives the UI album operations as LiveData. The album list is loaded in pages of 10 through one
 * PagedLiveData held by this view model, which loadMore asks for the next page. Delete, share,
 * popup-status and non-glue-count calls go straight to Repository.
 */
package net.weltaren.stickers.features.home.albums.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import kotlin.Unit

import net.weltaren.stickers.features.base.NonGlueCnt
import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class MyAlbumsViewModel : ViewModel() {

    private val albumsData = PagedLiveData<Resource<ArrayList<MyAlbumData>>>()

    fun getAlbums(): LiveData<Resource<ArrayList<MyAlbumData>>> {
        // The lambda requests 10 albums, passing along the value that PagedLiveData supplies as
        // it.
        return albumsData.getData { Repository.getMyAlbums(10, it) }
    }

    internal fun loadMore() {
        albumsData.loadMore()
    }

    fun deleteAlbum(album: MyAlbumData): LiveData<Resource<Unit>> {
        // A null album id throws NullPointerException here, while shareAlbum passes the id on as
        // it is.
        return Repository.deleteAlbum(album.id!!)
    }
    fun shareAlbum(album: MyAlbumData): LiveData<Resource<String>> {
        return Repository.albumShare(album.id)
    }

    fun updatePopupShownStatus(albumId: Int): LiveData<Resource<Any>> {
        return Repository.updatePopupShownStatus(albumId)
    }
    fun updatePopupShownStatusMissing(albumId: Int): LiveData<Resource<Any>> {
        return Repository.updatePopupShownStatusMissing(albumId)
    }

    fun getNonGlueCount(albumId: Int): LiveData<Resource<NonGlueCnt>> {
        return Repository.getNonGlueIndex(albumId)
    }
}
